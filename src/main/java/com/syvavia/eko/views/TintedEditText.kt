/*
 * Tints an edit text's background and selection highlight with the action colour when it is built.
 */
package com.syvavia.eko.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import com.syvavia.util.Colors

/** An EditText whose underline and cursor handles take the network's action colour. */
class TintedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        // Skipped in the layout editor, where Colors isn't called.
        if (!isInEditMode) {
            ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(Colors.action()))
            // Keeps the colour's RGB and sets its alpha to 0x55, about a third opaque, for the
            // background of selected text.
            highlightColor = Colors.action() and 0x55FFFFFF
        }
    }
}
