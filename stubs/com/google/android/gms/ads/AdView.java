// Stand-in for the ad SDK: no ad server is here, so this small copy takes its place.
// No ad ever loads, so the banner stays empty. getLastRequest(), getLoadCount() and getState() are
// not in the SDK: they let a test read the request last passed to loadAd, how many times loadAd
// was called, and the last of pause, resume and destroy called ("paused", "resumed", "destroyed").
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdRequest lastRequest;
    private int loadCount;
    private String state = "";

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
        lastRequest = adRequest;
        loadCount++;
    }

    public AdRequest getLastRequest() {
        return lastRequest;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public String getState() {
        return state;
    }

    // Nothing is shown, so pausing, resuming and destroying only record the state.
    public void pause() {
        state = "paused";
    }

    public void resume() {
        state = "resumed";
    }

    public void destroy() {
        state = "destroyed";
    }
}
