/*
 * Builds a paged query over the reactions on one comment: the Builder collects the comment id and
 * an optional reaction name, build() freezes them into an immutable query, and query() hands both
 * to ReactionPagingDataUseCase with the COMMENT reference type.
 */
package com.elvivik.socialcloud.sdk.api.social.comment.reaction

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.internal.usecase.post.ReactionPagingDataUseCase
import io.reactivex.rxjava3.core.Flowable

@Deprecated("Use AmityCoreClient.newReactionRepository().getReactions() instead")
class AmityCommentReactionQuery private constructor(
    private val commentId: String,
    private val reactionName: String
) {
    fun query(): Flowable<PagingData<AmityReaction>> {
        return ReactionPagingDataUseCase().execute(
            referenceType = AmityReactionReferenceType.COMMENT,
            referenceId = commentId,
            reactionName = reactionName
        )
    }

    class Builder(private var commentId: String) {
        /**
         * Stays empty unless reactionName() is called, and is passed to the use case unchanged.
         */
        private var reactionName: String = ""

        fun reactionName(reactionName: String): Builder {
            this.reactionName = reactionName
            return this
        }

        fun build(): AmityCommentReactionQuery {
            return AmityCommentReactionQuery(commentId, reactionName)
        }
    }
}
