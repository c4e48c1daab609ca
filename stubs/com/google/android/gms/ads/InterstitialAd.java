// Stand-in for the ad SDK: no ad server is here, so this small copy takes its place.
// No ad ever loads: isLoaded() is false and show() does nothing. getLastRequest() is not in the
// SDK: it lets a test read the request last passed to loadAd by any interstitial (static, as the
// screens keep their interstitial in a private field).
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private static AdRequest lastRequest;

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

    public void show() {
    }
}
