/*
 * Drives the settings screen reached from the action bar menu. The privacy and rate entries must
 * start view intents, and the version summary must read 1.2. Clearing read history must ask first
 * and reset rows only on yes. The ad consent entry must show a two-item form whose pick is stored
 * as the consent status.
 */
package com.cyredex.aatoolkit.ui

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import com.cyredex.aatoolkit.AppTestSupport
import com.cyredex.aatoolkit.R
import com.cyredex.aatoolkit.data.db.ChapterHistory
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTestSupport() {

    /**
     * Settings must open with its title from either bottom tab, and the tests use both tabs.
     */
    private fun openSettings(bottomItem: Int) {
        startApp()
        activity.findViewById<View>(bottomItem).performClick()
        settle()
        tapMenu(R.id.action_settings)
        assertEquals("Settings", title())
    }

    private fun pref(key: String): Preference {
        // The settings fragment is the nav host's primary navigation fragment; a missing key fails
        // at the !!.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return (host.childFragmentManager.primaryNavigationFragment as SettingsFragment).findPreference(key)!!
    }

    private fun tap(key: String) {
        pref(key).performClick()
        settle()
    }

    /**
     * Counts history rows still marked read, straight from the database file.
     */
    private fun readRows(): Int = InventoryDatabase.Companion(activity).openHelper.readableDatabase
        .query("SELECT COUNT(*) FROM ChapterHistory WHERE isRead = 1").use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun policyAndRateOpenTheirPagesAndVersionReads12() {
        openSettings(R.id.literatureFragment)
        tap("privacy_policy")
        // nextStartedActivity returns and removes the oldest started intent, so each tap is
        // checked against its own intent.
        var intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(activity.getString(R.string.privacy_policy_url), intent.dataString)
        tap("rate_app")
        intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.packageName, intent.dataString)
        assertEquals("1.2", pref("app_version").summary)
    }

    @Test
    fun clearReadHistoryAsksAndResetsEveryBookOnlyOnYes() {
        openSettings(R.id.toolsFragment)
        runBlocking {
            val dao = InventoryDatabase.Companion(activity).getChapterHistoryDao()
            dao.insertHistory(ChapterHistory("chapter_1", 0, true, "big_book"))
            dao.insertHistory(ChapterHistory("step1", 0, true, "12_and_12"))
        }
        tap("clear_read_history")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_NEGATIVE).performClick()
        settle()
        // No dismisses the dialog without touching the table, so both rows stay read.
        assertEquals(2, readRows())
        tap("clear_read_history")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(BUTTON_POSITIVE).performClick()
        // The reset finishes off the main thread, so the count is polled until no row is read.
        idleUntil { readRows() == 0 }
    }

    @Test
    fun changeAdConsentOpensTheFormAndStoresEachPick() {
        openSettings(R.id.literatureFragment)
        // Form item 1 maps to non-personalized and item 0 to personalized, matching the listed
        // labels.
        for ((item, status) in listOf(1 to ConsentStatus.NON_PERSONALIZED, 0 to ConsentStatus.PERSONALIZED)) {
            tap("change_ad_consent")
            val form = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
            assertEquals(listOf("Personalized ads", "Non-personalized ads"), form.items.map { it.toString() })
            form.clickOnItem(item)
            // The status is checked right after the click with no settle, so the item handler must
            // store it at once.
            assertEquals(status, ConsentInformation.getInstance(activity).getConsentStatus())
        }
    }
}
