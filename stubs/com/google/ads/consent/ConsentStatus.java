// Stand-in for the consent SDK: no ad server is here, so this small copy takes its place.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
