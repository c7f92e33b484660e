package com.syvavia.search.model

import com.syvavia.eko.R

/**
 * What a chat search result matched: a group (by its name), a thread (by its name) or a message.
 * [viewId] is the text view of the result row that shows the matched name; [apiKey] is the
 * result's "resultType" value.
 */
enum class ResultType(val apiKey: String, val viewId: Int) {
    GROUP("group", R.id.search_message_group_name_text_view),
    THREAD("thread", R.id.search_message_thread_name_text_view),
    MESSAGE("message", R.id.search_message_data_text_view);

    companion object {
        /** Unknown or missing values count as message results. */
        @JvmStatic
        fun fromApi(apiKey: String?): ResultType = values().firstOrNull { it.apiKey == apiKey } ?: MESSAGE
    }
}
