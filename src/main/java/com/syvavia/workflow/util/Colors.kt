package com.syvavia.workflow.util

import android.content.Context
import android.util.TypedValue

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Colours of the workflow screens, taken from the app theme.
 */
object Colors {

  /** The theme's accent colour (buttons, selections). */
  @ColorInt
  fun action(context: Context): Int = attr(context, android.R.attr.colorAccent, 0xFF2196F3.toInt())

  /** The theme's primary colour. */
  @ColorInt
  fun theme(context: Context): Int = attr(context, android.R.attr.colorPrimary, 0xFF3F51B5.toInt())

  /** The colour resource, or defaultColor when it does not exist. */
  @ColorInt
  fun getColorOrDefault(context: Context, @ColorRes colorRes: Int, @ColorInt defaultColor: Int): Int =
    try {
      ContextCompat.getColor(context, colorRes)
    } catch (e: Exception) {
      defaultColor
    }

  private fun attr(context: Context, attr: Int, default: Int): Int {
    val value = TypedValue()
    return if (context.theme.resolveAttribute(attr, value, true)) {
      if (value.resourceId != 0) getColorOrDefault(context, value.resourceId, default) else value.data
    } else {
      default
    }
  }
}
