/*
 * Drives @-mention suggestions for a ComposeView's mention edit text. It also turns the mention
 * spans in that text back into Mention records. attachToView must run first: it stores the group
 * id and large-group flag used later, and registers this presenter to receive query tokens.
 * detachFromView unregisters it and cancels any pending lookup. Each @ query records the current
 * compose text, prepares a single mention-all entry and starts a user lookup.
 * onReceiveSuggestionsResult then shows both lists only if the text has not changed since.
 */
package com.syvavia.presentation.chatroom.view.compose.mention

import com.syvavia.Models.UserDB
import com.syvavia.config.EkoConfig
import com.syvavia.config.EkoFeature
import com.syvavia.config.model.custom.ChatConfig
import com.syvavia.domain.user.UserMentionsGetUseCase
import com.syvavia.eko.R
import com.syvavia.presentation.chatroom.view.compose.ComposeView
import com.syvavia.presentation.chatroom.view.compose.ComposeViewMentionsListener
import com.syvavia.presentation.chatroom.view.compose.mention.data.GeneralMentionsData
import com.syvavia.presentation.chatroom.view.compose.mention.request.MentionsRequestCreator
import com.syvavia.thread_.view.Indices
import com.syvavia.thread_.view.Mention
import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.suggestions.SuggestionsResult
import com.linkedin.android.spyglass.tokenization.QueryToken
import io.reactivex.disposables.Disposable
import io.realm.RealmList
import timber.log.Timber

class ComposeViewMentionsPresenter(val composeView: ComposeView)
    : ComposeViewMentionsListener {

    /**
     * Compose text captured when the last @ query was sent; it is used to drop results that arrive
     * after the text changed.
     */
    private var lastSentMentionQuery = ""
    private var gid: String = ""
    private var isLargeGroup = false
    /**
     * Rebuilt on every @ query and shown next to the user suggestions.
     */
    private var generalMentionSuggestionsResult: SuggestionsResult? = null
    private val spanConfig = ComposeViewMentionsSpanConfigBuilder.build(composeView.context)
    /**
     * Holds only the latest user lookup, so only one request is live at a time.
     */
    private var disposable: Disposable? = null

    override fun attachToView(gid: String, isLargeGroup: Boolean) {
        this.gid = gid
        this.isLargeGroup = isLargeGroup
        composeView.messageEditText.setQueryTokenReceiver(this)
        composeView.messageEditText.setMentionSpanConfig(spanConfig)
    }

    override fun detachFromView() {
        composeView.messageEditText.setQueryTokenReceiver(null)
        disposable?.dispose()
        disposable = null
    }

    /**
     * Only tokens starting with "@" start a lookup, but the "mentions" bucket name is returned for
     * every token.
     */
    override fun onQueryReceived(queryToken: QueryToken): MutableList<String> {
        if (queryToken.tokenString.startsWith("@")) {
            lastSentMentionQuery = composeView.composeText.toString()
            generalMentionSuggestionsResult = SuggestionsResult(queryToken, getGeneralMention());

            val mentionsRequest = MentionsRequestCreator.create(queryToken, gid, 10)
            val mentionsObserver =
                ComposeViewMentionsRequestObserver(this, queryToken)
            // Disposing the previous lookup first stops an older response from arriving after a
            // newer query.
            disposable?.dispose()
            disposable = UserMentionsGetUseCase
                .execute(mentionsRequest)
                .subscribe(mentionsObserver, ::onQueryReceivedError)
        }
        return mutableListOf("mentions")
    }

    private fun onQueryReceivedError(e: Throwable) {
        Timber.e("Fail to get mentions with exception: $e")
    }

    private fun getGeneralMention(): List<GeneralMentionsData> {
        // maxAllowed appears only in the description of the disabled entry.
        val maxAllowed = EkoConfig().getFeatureConfig(EkoFeature.HOME, ChatConfig::class.java).maxMemberCountAllowMentionAll

        val enable = composeView.context.run {
            GeneralMentionsData(
                R.drawable.amity_ic_all_mention,
                getString(R.string.general_mention_all),
                getString(R.string.general_mention_all_description))
        }

        val disable = composeView.context.run {
            GeneralMentionsData(
                R.drawable.amity_ic_all_mention_disable,
                getString(R.string.general_mention_all),
                String.format(getString(R.string.general_mention_all_description_disable), maxAllowed))
        }

        // Always one entry. Large groups get the disabled variant, whose description shows
        // maxAllowed through String.format.
        return listOf(if (isLargeGroup) disable else enable)
    }

    override fun onReceiveSuggestionsResult(
        result: SuggestionsResult,
        bucket: String
    ) {
        // Example: the query is sent while the text is "Hi @jo", and the user erases it to "Hi "
        // before the result comes. The strings differ, so the list is hidden, not shown stale.
        if (lastSentMentionQuery == composeView.composeText.toString())
            composeView.showMentions(isLargeGroup, generalMentionSuggestionsResult, result)
        else
            composeView.hideMentions()
    }

    fun fromMessage() = RealmList<Mention>().also {
        val visited = mutableListOf<MentionSpan>()
        composeView.messageEditText.mentionsText.apply {
            (0 until length).forEach { position ->
                getMentionSpanStartingAt(position)?.let { span ->
                    if (!visited.contains(span)) {
                        visited.add(span)
                        when (val mention = span.mention) {
                            is UserDB -> it.add(Mention(mention._id, mention.firstname, mention.lastname, Indices(position, mention.spanLength)))
                            is GeneralMentionsData -> it.add(Mention(gid, Indices(position, mention.spanLength)))
                        }
                    }
                }
            }
        }
    }
}
