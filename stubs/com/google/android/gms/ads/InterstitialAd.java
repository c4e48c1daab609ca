// Stand-in for the ad SDK: no ad server is here, so this small copy takes its place.
// No ad ever loads: isLoaded() is false and show() shows nothing. getLastRequest() and
// getShowCount() are not in the SDK: they let a test read the request last passed to loadAd, and
// how many times show() was called, by any interstitial (static, as the screens keep their
// interstitial in a private field).
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private static AdRequest lastRequest;
    private static int showCount;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        lastRequest = adRequest;
    }

    public static AdRequest getLastRequest() {
        return lastRequest;
    }

    public boolean isLoaded() {
        return false;
    }

    public static int getShowCount() {
        return showCount;
    }

    public void show() {
        showCount++;
    }
}
