package com.syvavia.thread_

import android.text.style.URLSpan
import android.view.View

/**
 * A link span that opens its URL with [CustomTabsHelper] instead of a plain VIEW intent.
 */
class CustomTabsURLSpan(url: String) : URLSpan(url) {

    override fun onClick(widget: View) {
        CustomTabsHelper.openURL(widget.context, url)
    }
}
