/*
 * Adds TextView helpers: one places a single compound drawable on a chosen side, the other sets
 * the text color from a color resource id.
 */
package com.rallenor.common.extension

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Passing 0 for the other three sides clears them, so each call leaves one drawable; the relative
 * setter treats Left and Right as start and end, so they swap in right-to-left layouts.
 */
fun TextView.setDrawable(drawableId : Int, position: Position) {
    when (position) {
        Position.Left -> {
            this.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableId, 0, 0, 0)
        }

        Position.Top -> {
            this.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableId, 0, 0)
        }

        Position.Right -> {
            this.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableId, 0)
        }

        Position.Bottom -> {
            this.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, drawableId)
        }
    }
}

fun TextView.setColor(context: Context, colorId: Int) {
    this.setTextColor(ContextCompat.getColor(context, colorId))
}
