package com.syvavia.common.view

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView

/** Text with the first match of search terms highlighted. */
object TextViews {

    /** The words of a search, e.g. "ann  lee" gives ["ann", "lee"]. */
    @JvmStatic
    fun splitOnWhitespace(text: String?): List<String> =
        text?.trim()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() } ?: emptyList()

    /** The text with the first match of the first term that occurs in it in color, bold. */
    @JvmStatic
    fun highlightFirstMatch(text: CharSequence?, color: Int, terms: List<String>): CharSequence =
        highlight(text, color, terms, bold = true)

    /** The same, in color only. */
    @JvmStatic
    fun highlightFirstMatchNormal(text: CharSequence?, color: Int, terms: List<String>): CharSequence =
        highlight(text, color, terms, bold = false)

    @JvmStatic
    fun setTextAndHighlightFirstMatch(textView: TextView, text: CharSequence?, color: Int, terms: List<String>) {
        textView.text = highlightFirstMatch(text, color, terms)
    }

    private fun highlight(text: CharSequence?, color: Int, terms: List<String>, bold: Boolean): CharSequence {
        val source = text ?: return ""
        for (term in terms) {
            if (term.isEmpty()) continue
            val start = source.toString().indexOf(term, ignoreCase = true)
            if (start >= 0) {
                val spannable = SpannableString(source)
                val end = start + term.length
                spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (bold) spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                return spannable
            }
        }
        return source
    }
}
