// Stand-in for the consent SDK: no ad server is here, so this small copy takes its place.
// An interface here (the SDK's is a class), as callers implement it with `object : ConsentFormListener`.
package com.google.ads.consent;

public interface ConsentFormListener {
    void onConsentFormLoaded();

    void onConsentFormOpened();

    void onConsentFormClosed(ConsentStatus consentStatus, boolean userPrefersAdFree);

    void onConsentFormError(String reason);
}
