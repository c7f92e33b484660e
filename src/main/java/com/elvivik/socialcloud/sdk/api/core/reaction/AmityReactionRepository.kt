/*
 * Adds, removes and lists reactions on the object an AmityReactionReference names. Each call
 * splits the reference into its type and id and passes them to a new ReactionRepository.
 * AmityReactor makes the same add and remove calls but is bound to one object, while here the
 * reference comes with every call.
 */
package com.elvivik.socialcloud.sdk.api.core.reaction

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.api.core.reaction.reference.AmityReactionReference
import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionRepository
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/** Reactions on messages, posts and comments. */
class AmityReactionRepository internal constructor() {

    /**
     * The same repository call as AmityReactor.addReaction, so both routes reach the repository
     * identically for a given type, id and name.
     */
    fun addReaction(reference: AmityReactionReference, reactionName: String): Completable =
        ReactionRepository().addReaction(reference.referenceType, reference.referenceId, reactionName)

    fun removeReaction(reference: AmityReactionReference, reactionName: String): Completable =
        ReactionRepository().removeReaction(reference.referenceType, reference.referenceId, reactionName)

    /** Who reacted on the object, of one name or (null) of all. */
    fun getReactions(reference: AmityReactionReference, reactionName: String? = null): Flowable<PagingData<AmityReaction>> =
        ReactionRepository().getReactionPagingData(reference.referenceType, reference.referenceId, reactionName)
}
