/*
 * Checks the app's ad requests. Every interstitial and banner request must carry the npa extra
 * only under non-personalized consent. Clicks with no loaded interstitial must show none and still
 * navigate. The page banner must load once and follow the activity's pause, resume and destroy.
 */
package com.cyredex.aatoolkit.ui

import android.view.View
import android.widget.FrameLayout
import com.cyredex.aatoolkit.AppTestSupport
import com.cyredex.aatoolkit.R
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdsTest : AppTestSupport() {

    /**
     * Reads the npa value from the AdMob extras bundle, giving null when the bundle or key is
     * absent.
     */
    private fun npa(request: AdRequest) = request.getNetworkExtrasBundle(AdMobAdapter::class.java)?.getString("npa")

    private fun tapBottom(item: Int) {
        activity.findViewById<View>(item).performClick()
        settle()
    }

    /** Taps a bottom bar item and returns the interstitial request its screen built. */
    private fun interstitialRequestOf(bottomItem: Int): AdRequest {
        val before = InterstitialAd.getLastRequest()
        tapBottom(bottomItem)
        // Comparing with the request recorded before the tap shows that the screen built a new
        // request.
        assertNotSame(before, InterstitialAd.getLastRequest())
        return InterstitialAd.getLastRequest()
    }

    /**
     * Opens the Big Book's Preface and returns the banner held as the first child of the page's ad
     * container.
     */
    private fun openPage(): AdView {
        tapText("AA Big Book")
        tapText("Preface")
        idleUntil { title() == "Preface" }
        return activity.findViewById<FrameLayout>(R.id.ad_view_container).getChildAt(0) as AdView
    }

    @Test
    fun everyAdRequestCarriesNpaOnlyForNonPersonalizedConsent() {
        for ((status, npa) in listOf(ConsentStatus.NON_PERSONALIZED to "1", ConsentStatus.PERSONALIZED to null)) {
            // Consent is stored before startApp, and the app is started once for each status.
            ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(status)
            startApp()
            assertEquals(npa, npa(interstitialRequestOf(R.id.toolsFragment)))
            assertEquals(npa, npa(interstitialRequestOf(R.id.literatureFragment)))
            assertEquals(npa, npa(openPage().lastRequest))
        }
    }

    @Test
    fun clicksWithNoLoadedInterstitialShowNoneAndStillNavigate() {
        startApp()
        val shows = InterstitialAd.getShowCount()
        val tools = listOf("Step 4 Inventory" to R.id.inventoryFragment, "Step 5 Inventory Sharing" to R.id.allInventoryFragment,
            "Step 8/9 Amends List" to R.id.amendsFragment, "Gratitude List" to R.id.gratitudeListFragment, "Notes" to R.id.notesFragment)
        val books = listOf("AA Big Book", "Personal Stories - Part I", "Personal Stories - Part II",
            "Personal Stories - Part III", "Twelve Steps and Twelve Traditions").map { it to R.id.chapterFragment }
        // The screens show an interstitial on a random share of clicks, so each item is clicked twice.
        for ((bottomItem, items) in listOf(R.id.toolsFragment to tools + tools, R.id.literatureFragment to books + books)) {
            tapBottom(bottomItem)
            for ((text, screen) in items) {
                tapText(text)
                assertEquals(screen, destination())
                activity.onBackPressed()
                settle()
            }
        }
        // The show count is unchanged after all twenty item clicks, since no interstitial ever
        // loaded.
        assertEquals(shows, InterstitialAd.getShowCount())
    }

    @Test
    fun pageBannerLoadsOnceAfterLayoutAndFollowsPauseResumeDestroy() {
        startApp()
        tapBottom(R.id.literatureFragment)
        val banner = openPage()
        tapMenu(R.id.action_next)
        idleUntil { title() == "Foreword to the First Edition" }
        // Moving to the next page keeps the same banner, which has loaded only once.
        assertEquals(1, banner.loadCount)
        controller.pause()
        assertEquals("paused", banner.state)
        controller.resume()
        assertEquals("resumed", banner.state)
        activity.onBackPressed()
        settle()
        // Leaving the page destroys the banner.
        assertEquals("destroyed", banner.state)
    }
}
