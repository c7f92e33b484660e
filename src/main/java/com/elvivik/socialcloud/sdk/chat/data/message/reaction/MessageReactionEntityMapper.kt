/*
 * Turns message DTOs into reaction entities for the current user's own reactions, one entity for
 * each reaction name on each message.
 */
package com.elvivik.socialcloud.sdk.chat.data.message.reaction

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionRepository
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.internal.api.dto.EkoMessageDto
import com.syvavia.ekosdk.internal.data.model.EkoReactionEntity

class MessageReactionEntityMapper : EntityMapper<EkoMessageDto, EkoReactionEntity>() {

    override fun map(list: List<EkoMessageDto>): List<EkoReactionEntity> {
        val ekoReactionEntityList = mutableListOf<EkoReactionEntity>()
        list.forEach {
            // A message with a null myReactions list adds nothing, and a null reaction name throws
            // at the !! operator. Results keep message order, then reaction order, and a new
            // ReactionRepository is created for each reaction.
            val reactions = it.myReactions?.map { reactionName ->
                ReactionRepository().createMyReaction(
                    AmityReactionReferenceType.MESSAGE,
                    it.messageId,
                    reactionName!!
                )
            }
            reactions?.let { reactionList ->
                ekoReactionEntityList.addAll(reactionList)
            }
        }
        return ekoReactionEntityList
    }
}
