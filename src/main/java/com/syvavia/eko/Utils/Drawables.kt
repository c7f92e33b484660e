/*
 * Tinting helpers for a drawable, a piece of text and a checkbox button. Each one builds a tinted
 * wrapper, a span or a color state list. It either returns the result or applies it directly to
 * the given view.
 */
package com.syvavia.eko.Utils

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.CheckBox

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.CompoundButtonCompat

import com.syvavia.eko.R

object Drawables {
    fun applyTintColor(drawable: Drawable, color: Int): Drawable {
        // Callers must use the returned drawable, because that is the object the tint is set on.
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrappedDrawable, color)
        return wrappedDrawable
    }

    fun applyTintColorToCharSequence(charSequence: CharSequence, color: Int): CharSequence {
        // toString drops any existing spans, so the one span covers the whole plain text. Empty
        // input gives a zero-length span.
        val spannableText = SpannableString(charSequence.toString())
        spannableText.setSpan(
            ForegroundColorSpan(color), 0,
            spannableText.length, 0
        )

        return spannableText
    }

    fun applyCheckboxColor(checkbox: CheckBox, checkedColor: Int) {
        // ColorStateList uses the first state set that matches. A checked box therefore gets
        // checkedColor even when disabled. A disabled unchecked box gets based_button_bg, and the
        // empty set is the fallback for every other state.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf()
            ),
            intArrayOf(
                checkedColor,
                ContextCompat.getColor(checkbox.context, R.color.based_button_bg),
                ContextCompat.getColor(checkbox.context, R.color.secondary_text)
            )
        )
        CompoundButtonCompat.setButtonTintList(checkbox, colorStateList)
    }
}
