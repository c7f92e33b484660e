/*
 * Builds an AmityMessage from a stored row, looking up related data on each call: the sender from
 * UserRepository, the file and thumbnail from FileRepository, the user's reactions from
 * ReactionRepository and the flag row from MessageFlagLocalDataStore. Every lookup is synchronous,
 * so mapping runs on whatever thread calls map.
 */
package com.elvivik.socialcloud.sdk.chat.data.message

import com.elvivik.socialcloud.sdk.chat.data.message.flag.MessageFlagLocalDataStore
import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileRepository
import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionRepository
import com.elvivik.socialcloud.sdk.core.data.user.UserRepository
import com.elvivik.socialcloud.sdk.core.mention.AmityMentionType
import com.elvivik.socialcloud.sdk.helper.core.mention.AmityMentionee
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.EkoMessageEntity

/**
 * Turns a message row into the public message: its sender, its file (an uploaded one by the
 * "fileId" of its data, or while it is sent the local file stored under the message's id), the
 * user's reactions and flag, and its mentions.
 */
internal class MessageModelMapper : ModelMapper<EkoMessageEntity, AmityMessage>() {

    override fun map(entity: EkoMessageEntity): AmityMessage {
        // A row without data uses an empty object for the file lookups and the parsed data, while
        // rawData is still passed through as null.
        val rawData = entity.data ?: JsonObject()
        val dataType = AmityMessage.DataType.enumOf(entity.type)
        val files = FileRepository()
        // A JSON null fileId counts as absent, so the lookup falls back to the ids below.
        val fileId = rawData.get("fileId")?.takeIf { !it.isJsonNull }?.asString
        // The lookup order is the data's fileId, then a file stored under the server message id,
        // then one under the unique id. For example, a pending message whose data has no fileId
        // finds its local file under its local id.
        val file = (fileId?.let { files.getFile(it) }) ?: files.getFile(entity.messageId) ?: files.getFile(entity.uniqueId)
        // No thumbnail when thumbnailFileId is missing or JSON null.
        val thumbnail = rawData.get("thumbnailFileId")?.takeIf { !it.isJsonNull }?.asString?.let { files.getImage(it) }
        return AmityMessage(
            uniqueId = entity.uniqueId,
            messageId = entity.messageId,
            subChannelId = entity.subChannelId,
            channelId = entity.channelId,
            userId = entity.userId,
            parentId = entity.parentId,
            channelSegment = entity.channelSegment,
            childrenNumber = entity.childrenNumber,
            editedAt = entity.editedAt,
            isDeleted = entity.isDeleted,
            flagCount = entity.flagCount,
            tags = entity.getTags(),
            myReactions = ReactionRepository().getMyReactions(AmityReactionReferenceType.MESSAGE, entity.messageId),
            reactions = entity.reactions,
            reactionCount = entity.reactionCount,
            user = UserRepository().getUserNow(entity.userId),
            type = dataType,
            rawData = entity.data,
            data = AmityMessage.Data.from(entity.messageId, dataType, rawData, file, thumbnail),
            syncState = entity.syncState,
            createdAt = entity.createdAt ?: entity.editedAt,
            updatedAt = entity.updatedAt ?: entity.editedAt,
            metadata = entity.metadata,
            mentionees = entity.mentionees.flatMap { mentionee ->
                when (mentionee.type) {
                    // A channel mention becomes a single channel mentionee whatever user ids it
                    // carries. Any other type yields one user mentionee per id, and none when the
                    // id list is null.
                    AmityMentionType.CHANNEL.apiKey -> listOf<AmityMentionee>(AmityMentionee.CHANNEL())
                    else -> mentionee.userPublicIds.orEmpty().map { AmityMentionee.USER(it) }
                }
            },
            isFlaggedByMe = MessageFlagLocalDataStore().getFlag(entity.messageId)?.isFlaggedByMe() ?: false,
            path = entity.path
        )
    }
}
