/*
 * Holds one reference type and id from construction and forwards each add or remove of a named
 * reaction to a new ReactionRepository. These are the calls AmityReactionRepository makes with a
 * reference.
 */
package com.elvivik.socialcloud.sdk.api.core.reaction

import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionRepository
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import io.reactivex.rxjava3.core.Completable

/** The logged-in user's reactions on one message, post or comment. */
class AmityReactor internal constructor(
    private val referenceType: AmityReactionReferenceType,
    private val referenceId: String
) {

    fun addReaction(reactionName: String): Completable =
        ReactionRepository().addReaction(referenceType, referenceId, reactionName)

    fun removeReaction(reactionName: String): Completable =
        ReactionRepository().removeReaction(referenceType, referenceId, reactionName)
}
