package com.elvivik.socialcloud.sdk.api.chat.message.reaction

import androidx.paging.PagingData

import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.internal.usecase.post.ReactionPagingDataUseCase

import io.reactivex.rxjava3.core.Flowable

/**
 *
 * A message reaction query builder.
 * To search a message reaction user need to build query using [AmityMessageReactionQuery.Builder].
 */
@Deprecated("Use AmityCoreClient.newReactionRepository().getReactions() instead")
class AmityMessageReactionQuery private constructor(
    private val messageId: String,
    private val reactionName: String
) {

    /**
     * Retrieve message reaction list by builder parameter
     *
     * @return [PagingData] of [AmityReaction]
     */
    fun query(): Flowable<PagingData<AmityReaction>> =
        ReactionPagingDataUseCase().execute(AmityReactionReferenceType.MESSAGE, messageId, reactionName)

    /**
     * A Builder of [AmityMessageReactionQuery]
     *
     */
    class Builder(private val messageId: String) {
        // Stays empty unless reactionName() is called, and build() passes it to the query
        // unchanged.
        private var reactionName = ""
        // Returns this Builder so calls can be chained; a later call replaces the earlier name.
        fun reactionName(reactionName: String) = apply {
            this.reactionName = reactionName
        }

        /**
         * Build a [AmityMessageReactionQuery] based on this [Builder] parameters.
         *
         * @return a [AmityMessageReactionQuery]
         */
        fun build(): AmityMessageReactionQuery {
            // The message Id comes from the Builder constructor, so it is always set before this
            // point.
            return AmityMessageReactionQuery(messageId, reactionName)
        }
    }

}
