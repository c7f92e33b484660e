package com.syvavia.presentation.chatroom.view.compose.mention

import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.suggestions.SuggestionsResult
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsResultListener
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.syvavia.Models.UserDB

import io.reactivex.functions.Consumer

/**
 * Hands the people found for the "@..." of [queryToken] to [listener] as one suggestion result
 * (bucket "mentions").
 */
class ComposeViewMentionsRequestObserver(
    private val listener: SuggestionsResultListener,
    private val queryToken: QueryToken
) : Consumer<Array<UserDB>> {

    override fun accept(users: Array<UserDB>) {
        // The people are the mentionables (Models.UserDB implements Mentionable).
        val suggestions: List<Mentionable> = users.filterIsInstance<Mentionable>()
        listener.onReceiveSuggestionsResult(SuggestionsResult(queryToken, suggestions), BUCKET)
    }

    companion object {
        const val BUCKET = "mentions"
    }
}
