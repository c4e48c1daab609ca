// Stand-in for the ad SDK: no ad server is here, so this small copy takes its place.
// No ad ever loads, so the banner stays empty. getLastRequest() is not in the SDK: it lets a test
// read the request last passed to loadAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
        lastRequest = adRequest;
    }

    public AdRequest getLastRequest() {
        return lastRequest;
    }

    // Nothing is shown, so there is nothing to pause, resume or destroy.
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
