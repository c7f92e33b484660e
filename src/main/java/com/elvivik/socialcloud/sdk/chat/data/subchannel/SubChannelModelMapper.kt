/*
 * Turns a stored sub-channel entity into the public AmitySubChannel model. It copies the fields
 * one to one and adds the creator user, which is fetched synchronously while mapping.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.core.domain.user.UserGetUseCase
import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.internal.SubChannelEntity

class SubChannelModelMapper : ModelMapper<SubChannelEntity, AmitySubChannel>() {

    override fun map(entity: SubChannelEntity): AmitySubChannel {
        return AmitySubChannel(
            subChannelId = entity.subChannelId,
            channelId = entity.channelId,
            publicChannelId = entity.publicChannelId,
            name = entity.name,
            messageCount = entity.messageCount,
            isDeleted = entity.isDeleted,
            latestMessageId = entity.latestMessageId,
            lastActivity = entity.lastActivity,
            creatorId = entity.creatorId,
            creatorPublicId = entity.creatorPublicId,
            creator = getUser(entity.creatorPublicId),
            editedAt = entity.editedAt,
            createdAt = entity.createdAt,
            updatedAt = entity.updatedAt,
            path = entity.path
        )
    }

    /**
     * The creator is looked up by creatorPublicId, not creatorId, with a new UserGetUseCase for
     * each mapping, and map cannot return until execute does.
     */
    private fun getUser(userId: String): AmityUser {
        return UserGetUseCase().execute(userId)
    }
}
