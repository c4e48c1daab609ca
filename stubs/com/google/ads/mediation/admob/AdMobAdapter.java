// Stand-in for the ad SDK: no ad server is here, so this small copy takes its place.
// Only used as the key of an ad request's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
