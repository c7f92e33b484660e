package com.syvavia.workflow.presentation.util

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView

import com.syvavia.workflow.util.Colors

/**
 * Text helpers of the workflow pickers.
 */
object WorkflowTextUtils {

  /**
   * Shows text in textView with every case-insensitive occurrence of keyword bold and in the action
   * colour; an empty keyword shows the plain text.
   */
  fun setHighlight(context: Context, keyword: String?, text: String, textView: TextView) {
    if (keyword.isNullOrEmpty()) {
      textView.text = text
      return
    }
    val spannable = SpannableString(text)
    val color = Colors.action(context)
    val lowerText = text.lowercase()
    val lowerKeyword = keyword.lowercase()
    var start = lowerText.indexOf(lowerKeyword)
    while (start >= 0) {
      val end = start + lowerKeyword.length
      spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      start = lowerText.indexOf(lowerKeyword, end)
    }
    textView.text = spannable
  }
}
