package com.syvavia.thread_

import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.method.TransformationMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View

/**
 * Shows web links, e-mail addresses and phone numbers of a TextView's text as clickable links.
 * Web links open in a Custom Tab ([CustomTabsURLSpan]); the other links keep their own handling.
 * The text itself is not changed, only what is displayed.
 */
class LinkTransformationMethod : TransformationMethod {

    override fun getTransformation(source: CharSequence?, view: View?): CharSequence? {
        if (source == null) return null
        val spannable: Spannable = SpannableString(source)
        Linkify.addLinks(spannable, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
        val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        for (span in spans) {
            val url = span.url ?: continue
            if (span is CustomTabsURLSpan || url.startsWith("mailto:") || url.startsWith("tel:")) continue
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            val flags = spannable.getSpanFlags(span)
            spannable.removeSpan(span)
            spannable.setSpan(CustomTabsURLSpan(url), start, end, flags)
        }
        return spannable
    }

    override fun onFocusChanged(
        view: View?,
        sourceText: CharSequence?,
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
    }
}
