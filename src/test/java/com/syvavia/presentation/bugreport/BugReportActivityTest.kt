/*
 * Robolectric tests of BugReportActivity. One test goes through the running app with HomeBed and
 * WorkBed: it opens the report from settings, sends it, and waits for a "message.sync" server call
 * and a shown AlertDialog. The other tests build the activity directly, with a "path" extra naming
 * a one-byte screenshot in the cache directory. They follow the remove, add and restore buttons
 * through the ConfirmDialogFragmentV4 tagged "com.syvavia.eko.ConfirmDialog", and the
 * blank-description check.
 */
package com.syvavia.presentation.bugreport

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.syvavia.eko.Fragments.ConfirmDialogFragmentV4
import org.robolectric.Shadows.shadowOf
import android.widget.EditText
import com.syvavia.eko.R
import com.syvavia.start.HomeBed
import com.syvavia.start.SignInBed
import com.syvavia.worktest.WorkBed
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The bug report: sent from home's settings; its screenshot can be removed and restored (a screen recreated while
 * asking closes the question); no description, no report.
 */
@RunWith(RobolectricTestRunner::class)
class BugReportActivityTest {

    @Test
    fun aReportFromSettingsReachesTheServer() {
        val server = HomeBed.start()
        try {
            // Returns the bug report screen opened from home's settings entry with that title.
            val report = WorkBed.settingsEntry(R.string.bug_report_title, BugReportActivity::class.java)
            report.findViewById<EditText>(R.id.bug_report_screenshot_desc_edit_text).setText("The list stays empty")
            report.findViewById<View>(R.id.bug_report_button).performClick()
            assertTrue(SignInBed.until { "message.sync" in server.calls() })
            assertTrue(SignInBed.until { ShadowDialog.getShownDialogs().any { it is AlertDialog && it.isShowing } })
        } finally {
            // In finally, so home is stopped even when an assertion fails.
            WorkBed.stopHome()
        }
    }

    private fun open(intent: Intent): BugReportActivity {
        val controller = Robolectric.buildActivity(BugReportActivity::class.java, intent)
        // The theme is set before setup() so the layout inflates under an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    /**
     * Only VISIBLE counts as shown; GONE and INVISIBLE both give false.
     */
    private fun BugReportActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun aScreenshotCanBeRemovedAndRestored() {
        val shot = File(RuntimeEnvironment.getApplication().cacheDir, "shot.png").apply { writeBytes(byteArrayOf(1)) }
        val activity = open(Intent(RuntimeEnvironment.getApplication(), BugReportActivity::class.java).putExtra("path", shot.path))
        assertEquals(listOf(true, false), listOf(activity.shown(R.id.remove_image_button), activity.shown(R.id.add_image_button)))

        activity.findViewById<View>(R.id.remove_image_button).performClick()
        // Commits the dialog's transaction now, so the tag lookup below finds it.
        activity.supportFragmentManager.executePendingTransactions()
        val confirm = activity.supportFragmentManager.findFragmentByTag("com.syvavia.eko.ConfirmDialog") as ConfirmDialogFragmentV4
        // Lets the dialog finish showing before its positive button is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        (confirm.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After confirming: add is shown, remove is hidden, restore is shown.
        assertEquals(listOf(true, false, true), listOf(activity.shown(R.id.add_image_button), activity.shown(R.id.remove_image_button),
            activity.shown(R.id.restore_image_button)))

        activity.findViewById<View>(R.id.restore_image_button).performClick()
        // Restore brings back the starting state: remove shown, add hidden.
        assertEquals(listOf(true, false), listOf(activity.shown(R.id.remove_image_button), activity.shown(R.id.add_image_button)))
    }

    @Test
    fun theRemoveQuestionClosesWhenTheScreenIsRecreated() {
        val shot = File(RuntimeEnvironment.getApplication().cacheDir, "shot.png").apply { writeBytes(byteArrayOf(1)) }
        val screen = Robolectric.buildActivity(BugReportActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), BugReportActivity::class.java).putExtra("path", shot.path)).setup()
        screen.get().findViewById<View>(R.id.remove_image_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() destroys the activity and builds a new one, which restores its fragments, the
        // open question included.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // the recreated question has no answer to give: it is not left on screen
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("com.syvavia.eko.ConfirmDialog"))
    }

    @Test
    fun aReportNeedsADescription() {
        val activity = open(Intent(RuntimeEnvironment.getApplication(), BugReportActivity::class.java))
        val description = activity.findViewById<EditText>(R.id.bug_report_screenshot_desc_edit_text)
        // Only spaces: the assertions expect this to count as empty.
        description.setText("   ")
        activity.findViewById<View>(R.id.bug_report_button).performClick()

        assertEquals("Description cannot be empty", description.error?.toString())
        // With no dialog under the tag, the send went no further than the check.
        assertNull(activity.supportFragmentManager.findFragmentByTag("com.syvavia.eko.ConfirmDialog"))
    }
}
