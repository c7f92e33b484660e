/*
 * Colours a SwitchCompat's thumb and track from Colors.action() when checked and from fixed greys
 * otherwise, once at construction.
 */
package com.syvavia.common.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.ColorUtils
import com.syvavia.util.Colors

/** A switch in the network's action colour when on. */
class TintedSwitchCompat @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.switchStyle
) : SwitchCompat(context, attrs, defStyleAttr) {

    init {
        // The tint is skipped in the layout editor's preview, so Colors.action() runs only on a
        // device.
        if (!isInEditMode) {
            val on = Colors.action()
            // ColorStateList picks the first matching state set, so the checked set must come
            // before the empty set, which matches every state.
            val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
            thumbTintList = ColorStateList(states, intArrayOf(on, Color.parseColor("#FFF1F1F1")))
            // An alpha of 0x80 is 128 of 255, so the checked track is the action colour at about
            // half opacity.
            trackTintList = ColorStateList(states, intArrayOf(ColorUtils.setAlphaComponent(on, 0x80), Color.parseColor("#42000000")))
        }
    }
}
