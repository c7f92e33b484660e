/*
 * Builds a public reaction from one stored row, adding the reacting user looked up through
 * UserRepository and the reference type parsed from the row's key.
 */
package com.elvivik.socialcloud.sdk.core.data.reaction

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.core.data.user.UserRepository
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.internal.data.model.EkoReactionEntity

/** Turns a reaction row into the public reaction, with the stored user who reacted. */
internal class ReactionModelMapper : ModelMapper<EkoReactionEntity, AmityReaction>() {

    /**
     * Everything but the user is copied from the row; the user comes from a separate getUserNow
     * lookup by the row's userId, once for each mapped reaction.
     */
    override fun map(entity: EkoReactionEntity): AmityReaction = AmityReaction(
        entity.reactionId,
        entity.reactionName,
        entity.userId,
        entity.userDisplayName,
        UserRepository().getUserNow(entity.userId),
        AmityReactionReferenceType.enumOf(entity.referenceType),
        entity.referenceId,
        entity.createdAt
    )
}
