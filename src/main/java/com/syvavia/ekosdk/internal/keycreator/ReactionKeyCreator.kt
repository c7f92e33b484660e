package com.syvavia.ekosdk.internal.keycreator

import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType

/** The query of the reactions on one message, post or comment, optionally of one reaction name. */
class ReactionKeyCreator(
    private val referenceType: AmityReactionReferenceType,
    private val referenceId: String,
    private val reactionName: String?
) : DynamicQueryStreamKeyCreator {

    override fun toMap(): Map<String, Any?> = mapOf(
        "referenceType" to referenceType.apiKey,
        "referenceId" to referenceId,
        "reactionName" to reactionName
    )
}
