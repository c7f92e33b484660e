package com.syvavia.workflow.presentation.fragment

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.syvavia.testing.RealApp
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The workflow's yes/no question (as the home's custom views ask before a delete). */
@RunWith(RobolectricTestRunner::class)
class ConfirmDialogFragmentTest {

    @After
    fun tearDown() = RealApp.release()

    @Test
    fun theQuestionClosesWhenItsScreenIsRecreated() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        ConfirmDialogFragment.newInstance(object : ConfirmDialogFragment.ConfirmDialogCallback {
            override fun run(doConfirm: Boolean) {}
        }, "", "Delete the view?").show(screen.get().supportFragmentManager, "confirm")
        shadowOf(Looper.getMainLooper()).idle()
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // the recreated question has no answer to give: it is not left on screen
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("confirm"))
    }
}
