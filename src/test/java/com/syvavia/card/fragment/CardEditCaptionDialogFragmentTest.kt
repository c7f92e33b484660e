/*
 * Robolectric test of the caption dialog. open() hosts it in a bare FragmentActivity, flushes the
 * pending fragment transaction so the dialog's view exists, and records every value it emits
 * through asFlowable(). The tests then click the dialog's views by id and compare what was
 * recorded.
 */
package com.syvavia.card.fragment

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.syvavia.eko.R
import com.syvavia.worktest.Calls
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** W5: a photo's caption is edited in the dialog: cleared, retyped and confirmed; cancelling changes nothing. */
@RunWith(RobolectricTestRunner::class)
class CardEditCaptionDialogFragmentTest {

    @org.junit.After
    fun release() = com.syvavia.testing.RealApp.release()

    private val calls = Calls()

    private fun open(entry: String): CardEditCaptionDialogFragment {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val dialog = CardEditCaptionDialogFragment.newInstance(activity.supportFragmentManager, entry)
        // newInstance leaves a fragment transaction pending; executing it now makes requireView()
        // usable at once.
        activity.supportFragmentManager.executePendingTransactions()
        dialog.asFlowable().subscribe { calls.add("caption $it") }
        return dialog
    }

    @Test
    fun aNewCaptionIsConfirmed() {
        val dialog = open("Roof")
        val view = dialog.requireView()
        // The delete icon shows while the field has text, here "Roof", and must hide once the
        // field is emptied.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.card_caption_delete_imageview).visibility)

        view.findViewById<View>(R.id.card_caption_delete_imageview).performClick()
        assertEquals("", view.findViewById<EditText>(R.id.card_caption_edittext).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.card_caption_delete_imageview).visibility)

        view.findViewById<EditText>(R.id.card_caption_edittext).setText("Front door")
        // Confirming must emit the typed text once, recorded as "caption Front door".
        view.findViewById<View>(R.id.card_add_caption_textview).performClick()
        assertEquals(listOf("caption Front door"), calls.drain())
    }

    @Test
    fun cancellingSendsNothing() {
        val dialog = open("Roof")
        // Cancel must emit nothing, so drain() returns an empty list.
        dialog.requireView().findViewById<View>(R.id.card_cancel_caption_button).performClick()
        assertEquals(emptyList<String>(), calls.drain())
    }
}
