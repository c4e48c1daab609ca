/*
 * Keeps a static reference to the running Application, set in onCreate and returned by
 * Companion.getInstance; it is null until onCreate runs.
 */
package com.cyredex.aatoolkit.utils;

import android.app.Application;

public final class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    private static App instance;

    public static final class Companion {
        private Companion() {
        }

        public final App getInstance() {
            return App.instance;
        }
    }

    public static final Companion Companion = new Companion();

}
