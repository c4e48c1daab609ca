/*
 * Builds the settings screen from a preference XML resource and wires click handlers for ad
 * consent, the privacy policy page, clearing read history, rating the app and a version label. The
 * ad-consent entry builds and loads a consent form, shows it once the form reports it has loaded,
 * and stores the user's choice when it closes. That entry is disabled unless the consent library
 * reports the request location as in the EEA or unknown. Clearing history asks for confirmation
 * first, then resets read state in the database on a background coroutine.
 */
package com.cyredex.aatoolkit.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.cyredex.aatoolkit.R
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SettingsFragment : PreferenceFragmentCompat() {
    /**
     * Holds the most recently built form so showConsentForm, called from the loaded callback, can
     * reach it; null until the first request.
     */
    private var consentForm: ConsentForm? = null

    /**
     * Set once in onCreatePreferences and read only there to decide whether the consent entry
     * stays enabled.
     */
    private var adConsentEnabled: Boolean = false

    private fun clearHistory() {
        // Launched on GlobalScope, so the reset is not cancelled when the fragment goes away.
        GlobalScope.launch {
            // If the fragment has no context by the time the coroutine runs, nothing is reset.
            context?.let {
                InventoryDatabase.Companion(it).getChapterHistoryDao().resetAllRead()
            }
        }
    }

    /**
     * Only starts loading the form; showing happens later, asynchronously, in onConsentFormLoaded.
     */
    private fun requestConsentForm() {
        var privacyUrl: URL? = null
        try {
            privacyUrl = URL(getString(R.string.privacy_policy_url))
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

        val builder = ConsentForm.Builder(requireContext(), privacyUrl)
        builder.withListener(object : ConsentFormListener {
                override fun onConsentFormError(errorDescription: String) {
                    Log.d(
                        "CONSENT_FORM_TAG", "Requesting Consent: onConsentFormError. Error - $errorDescription"
                    )
                }

                override fun onConsentFormLoaded() {
                    Log.d("CONSENT_FORM_TAG", "Requesting Consent: onConsentFormLoaded")
                    showConsentForm()
                }

                override fun onConsentFormClosed(consentStatus: ConsentStatus, userPrefersAdFree: Boolean) {
                    Log.d(
                        "CONSENT_FORM_TAG", "Requesting Consent: onConsentFormClosed"
                    )

                    // The returned status is stored only when the user did not pick the ad-free
                    // option.
                    if (userPrefersAdFree) {
                        Log.d(
                            "CONSENT_FORM_TAG",
                            "Requesting Consent: User prefers AdFree"
                        )
                    } else {
                        Log.d(
                            "CONSENT_FORM_TAG",
                            "Requesting Consent: Requesting consent again"
                        )
                        when (consentStatus) {
                            ConsentStatus.PERSONALIZED -> {
                                setPersonalizedConsent()
                            }
                            ConsentStatus.NON_PERSONALIZED -> {
                                setNonPersonalizedConsent()
                            }
                            // UNKNOWN is stored as non-personalized; any other status stores
                            // nothing.
                            ConsentStatus.UNKNOWN -> {
                                setNonPersonalizedConsent()
                            }
                            else -> {
                            }
                        }
                    }
                }

                override fun onConsentFormOpened() {
                    Log.d(
                        "CONSENT_FORM_TAG", "Requesting Consent: onConsentFormOpened"
                    )
                }
            })
        builder.withPersonalizedAdsOption()
        builder.withNonPersonalizedAdsOption()
        val form = builder.build()

        // Stored before load so the loaded callback finds it through the field.
        consentForm = form
        form?.load()
    }

    private fun showConsentForm() {
        if (consentForm == null) {
            Log.d("CONSENT_FORM_TAG", "Consent form is null")
        }
        // With no form stored, this only logs and shows nothing.
        if (consentForm != null) {
            Log.d("CONSENT_FORM_TAG", "Showing consent form")

            consentForm?.show()
        } else {
            Log.d("CONSENT_FORM_TAG", "Not Showing consent form")
        }
    }

    private fun setNonPersonalizedConsent() {
        val consentInformation = ConsentInformation.getInstance(requireContext())

        consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED)
    }

    private fun setPersonalizedConsent() {
        val consentInformation = ConsentInformation.getInstance(requireContext())

        consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED)
    }

    /**
     * A key missing from the XML yields null, and the safe calls then skip that handler.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)

        val consentInformation = ConsentInformation.getInstance(requireContext())
        adConsentEnabled = consentInformation.isRequestLocationInEeaOrUnknown()

        val changeAdConsent = findPreference<Preference>("change_ad_consent")
        changeAdConsent?.setOnPreferenceClickListener {
            requestConsentForm()
            // Returning true marks the click as handled.
            true
        }

        val privacyPolicy = findPreference<Preference>("privacy_policy")
        privacyPolicy?.setOnPreferenceClickListener {
            // Opens the policy link in whatever app handles ACTION_VIEW.
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.privacy_policy_url))
            )
            startActivity(intent)

            true
        }

        val clearHistory = findPreference<Preference>("clear_read_history")
        clearHistory?.setOnPreferenceClickListener {
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle("Are you sure?")
            builder.setMessage("You cannot undo this operation")
            // Only the positive button clears history; the negative button does nothing beyond
            // closing.
            builder.setPositiveButton("Yes") { _, _ -> clearHistory() }
            builder.setNegativeButton("No", NoOpClickListener)
            builder.create().show()

            true
        }

        val rateApp = findPreference<Preference>("rate_app")
        rateApp?.setOnPreferenceClickListener {
            // Builds the store listing link from this app's own package name.
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + requireContext().packageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)

            true
        }

        val appVersion = findPreference<Preference>("app_version")
        // The version shown is a fixed string, not read from the package.
        appVersion?.summary = "1.2"

        // Runs after the listener is attached, so the entry stays visible but cannot be clicked.
        if (!adConsentEnabled) {
            changeAdConsent?.isEnabled = false
        }
    }

}
