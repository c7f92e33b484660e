package com.syvavia.presentation.bugreport

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.syvavia.eko.Fragments.ConfirmDialogFragmentV4
import org.robolectric.Shadows.shadowOf
import android.widget.EditText
import com.syvavia.eko.R
import com.syvavia.testing.CoreTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** W59: the bug report's screenshot can be removed and restored; a report without a description is not sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApp::class, sdk = [35])
class BugReportActivityTest {

    private fun open(intent: Intent): BugReportActivity {
        val controller = Robolectric.buildActivity(BugReportActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    private fun BugReportActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun aScreenshotCanBeRemovedAndRestored() {
        val shot = File(RuntimeEnvironment.getApplication().cacheDir, "shot.png").apply { writeBytes(byteArrayOf(1)) }
        val activity = open(Intent(RuntimeEnvironment.getApplication(), BugReportActivity::class.java).putExtra("path", shot.path))
        assertEquals(listOf(true, false), listOf(activity.shown(R.id.remove_image_button), activity.shown(R.id.add_image_button)))

        activity.findViewById<View>(R.id.remove_image_button).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        val confirm = activity.supportFragmentManager.findFragmentByTag("com.syvavia.eko.ConfirmDialog") as ConfirmDialogFragmentV4
        shadowOf(Looper.getMainLooper()).idle()
        (confirm.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, false, true), listOf(activity.shown(R.id.add_image_button), activity.shown(R.id.remove_image_button),
            activity.shown(R.id.restore_image_button)))

        activity.findViewById<View>(R.id.restore_image_button).performClick()
        assertEquals(listOf(true, false), listOf(activity.shown(R.id.remove_image_button), activity.shown(R.id.add_image_button)))
    }

    @Test
    fun aReportNeedsADescription() {
        val activity = open(Intent(RuntimeEnvironment.getApplication(), BugReportActivity::class.java))
        val description = activity.findViewById<EditText>(R.id.bug_report_screenshot_desc_edit_text)
        description.setText("   ")
        activity.findViewById<View>(R.id.bug_report_button).performClick()

        assertEquals("Description cannot be empty", description.error?.toString())
        assertNull(activity.supportFragmentManager.findFragmentByTag("com.syvavia.eko.ConfirmDialog"))
    }
}
