package com.syvavia.ekosdk.internal.data.model

import com.google.common.base.Objects
import com.syvavia.ekosdk.EkoObject

/**
 * One reaction of one user on a message, post or comment (table `reaction`): the reactions shown
 * in reaction lists, and the logged-in user's own reactions.
 */
class EkoReactionEntity : EkoObject() {

    var reactionId: String = ""

    var referenceType: String = ""

    var referenceId: String = ""

    var reactionName: String = ""

    var userId: String = ""

    var userDisplayName: String? = null

    override fun getId(): String = reactionId

    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)) {
            return false
        }
        other as EkoReactionEntity
        return referenceType == other.referenceType && referenceId == other.referenceId &&
                reactionName == other.reactionName && userId == other.userId &&
                Objects.equal(userDisplayName, other.userDisplayName)
    }

    override fun hashCode(): Int = Objects.hashCode(reactionId, referenceType, referenceId, reactionName, userId, userDisplayName)
}
