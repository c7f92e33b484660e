package com.syvavia.presentation.chatroom.view.compose

import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsResultListener
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver

/**
 * Supplies @mention suggestions to a compose text field: it receives the typed "@..." tokens and
 * the suggestions found for them.
 */
interface ComposeViewMentionsListener : QueryTokenReceiver, SuggestionsResultListener {
    /**
     * Starts listening to the text field; mentions are looked up among the members of chat [gid].
     */
    fun attachToView(gid: String, isLargeGroup: Boolean)

    fun detachFromView()
}
