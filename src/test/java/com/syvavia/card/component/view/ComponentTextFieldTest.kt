/*
 * Robolectric test that round-trips a ComponentTextField's saved state through a Parcel, then
 * checks that a mention span comes back in a freshly built field.
 */
package com.syvavia.card.component.view

import android.os.Parcel
import android.os.Parcelable
import com.syvavia.card.model.TextFieldModel
import com.syvavia.thread_.view.Indices
import com.syvavia.thread_.view.Mention
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A card text field's mentions outlive the saved state of a screen the system later restores. */
@RunWith(RobolectricTestRunner::class)
class ComponentTextFieldTest {

    @org.junit.After
    fun release() = com.syvavia.testing.RealApp.release()

    @Test
    fun mentionsAreRestoredFromTheSavedState() {
        val context = RuntimeEnvironment.getApplication()
        val field = ComponentTextField(context)
        // The mention for user u1 spans indices 0 to 4, which covers "@Ann" at the start of the
        // text.
        field.setModel("@Ann hi", TextFieldModel("@Ann hi", listOf(Mention("u1", "Ann", null, Indices(0, 4)))))
        val parcel = Parcel.obtain()
        parcel.writeParcelable(field.onSaveInstanceState(), 0)
        // The parcel is rewound before reading, or readParcelable would start past the written
        // data. The field class's loader lets the saved state's own classes be found.
        parcel.setDataPosition(0)
        val restored = ComponentTextField(context)
        restored.onRestoreInstanceState(parcel.readParcelable<Parcelable>(ComponentTextField::class.java.classLoader))
        assertEquals(listOf("Ann"), restored.mentionsText.mentionSpans.map { it.displayString })
    }
}
