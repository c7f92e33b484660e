package com.syvavia.card.util.hashtag

import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * Marks the #hashtags of a text view (in the text colour [hashTagColor] on [highlightColor]) as it
 * changes, and reports a tapped hashtag (without "#") to [onHashTagClick].
 */
class HashTagHelper private constructor(
    private val hashTagColor: Int,
    private val highlightColor: Int,
    private val onHashTagClick: (String?) -> Unit
) {

    private var textView: TextView? = null

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            s?.let { mark(it) }
        }
    }

    /** Starts marking the view's hashtags (and keeps doing so as its text changes). */
    fun handle(textView: TextView?) {
        this.textView?.removeTextChangedListener(watcher)
        this.textView = textView ?: return
        textView.addTextChangedListener(watcher)
        val text = textView.text
        if (text is Spannable) mark(text) else textView.setText(text, TextView.BufferType.SPANNABLE).also {
            (textView.text as? Spannable)?.let { mark(it) }
        }
    }

    /** The hashtags of the view's text, without "#". */
    fun getAllHashTags(): List<String> =
        HASH_TAG.findAll(textView?.text ?: "").map { it.value.substring(1) }.toList()

    private fun mark(text: Spannable) {
        text.getSpans(0, text.length, HashTagSpan::class.java).forEach { text.removeSpan(it) }
        text.getSpans(0, text.length, HashTagBackground::class.java).forEach { text.removeSpan(it) }
        HASH_TAG.findAll(text).forEach { match ->
            val start = match.range.first
            val end = match.range.last + 1
            text.setSpan(HashTagSpan(match.value.substring(1)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (highlightColor != Color.TRANSPARENT) {
                text.setSpan(HashTagBackground(highlightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    private inner class HashTagSpan(private val hashTag: String) : ClickableSpan() {
        override fun onClick(widget: View) = onHashTagClick(hashTag)

        override fun updateDrawState(ds: TextPaint) {
            ds.color = hashTagColor
            ds.isUnderlineText = false
        }
    }

    private class HashTagBackground(color: Int) : BackgroundColorSpan(color)

    object Creator {
        @JvmStatic
        fun create(hashTagColor: Int, highlightColor: Int, onHashTagClick: (String?) -> Unit): HashTagHelper =
            HashTagHelper(hashTagColor, highlightColor, onHashTagClick)
    }

    private companion object {
        val HASH_TAG = Regex("#[\\p{L}\\p{N}_]+")
    }
}
