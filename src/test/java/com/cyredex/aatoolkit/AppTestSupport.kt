package com.cyredex.aatoolkit

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import com.cyredex.aatoolkit.ui.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/**
 * Base of the screen tests: starts the app as Android does, idles the main looper while the app's
 * background work runs, and finds and taps views by their text.
 */
abstract class AppTestSupport {
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    fun startApp(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { findText("Books") != null }
        return activity
    }

    /** Runs main-thread work until [condition] holds; the database works on other threads. */
    fun idleUntil(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("condition not met in time")
    }

    /** Lets pending main-thread and background work finish. */
    fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    fun findText(text: String, root: View = activity.window.decorView): TextView? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(text, root.getChildAt(i))?.let { return it }
        return null
    }

    /** Taps the view showing [text], or its nearest clickable parent, as a user would. */
    fun tapText(text: String) {
        idleUntil { findText(text) != null }
        var view: View = findText(text)!!
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        settle()
    }

    fun tapMenu(id: Int) {
        shadowOf(activity).clickMenuItem(id)
        settle()
    }

    /** Lets [ms] milliseconds of main-thread time pass, e.g. for a snackbar to time out. */
    fun pass(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        settle()
    }

    /** Taps a button of the latest dialog that the screens build with android.app.AlertDialog. */
    fun answerDialog(button: Int = DialogInterface.BUTTON_POSITIVE) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        settle()
    }

    fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    fun type(id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)

    fun title(): String = activity.supportActionBar?.title.toString()

    fun destination() = Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id

    @After
    fun closeDatabase() {
        // The app keeps one database for the process; each test gets a fresh one.
        val field = InventoryDatabase::class.java.getDeclaredField("instance")
        field.isAccessible = true
        (field.get(null) as InventoryDatabase?)?.close()
        field.set(null, null)
    }

    @Before
    fun freshViewModelFactory() {
        // The view models' factory is kept in a static too, holding an earlier test's Application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
    }
}
