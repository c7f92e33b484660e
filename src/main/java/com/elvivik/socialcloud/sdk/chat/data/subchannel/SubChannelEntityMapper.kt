/*
 * Converts sub-channel DTOs from the API into database entities, putting defaults in place of
 * missing fields so that no entity field is left null except the timestamps. The list overload
 * only maps each DTO through the single-item overload.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.SubChannelEntity
import com.syvavia.ekosdk.internal.api.dto.SubChannelDto

import org.joda.time.DateTime

class SubChannelEntityMapper : EntityMapper<SubChannelDto, SubChannelEntity>() {

    override fun map(list: List<SubChannelDto>): List<SubChannelEntity> {
        val entityList = list.map {
            map(it)
        }
        return entityList
    }

    fun map(dto: SubChannelDto): SubChannelEntity {
        val entity = SubChannelEntity().apply {
            // A DTO without ids still maps, with empty strings as its ids, rather than failing.
            subChannelId = dto.subChannelId ?: ""
            channelId = dto.channelId ?: ""
            publicChannelId = dto.publicChannelId ?: ""
            networkId = dto.networkId ?: ""
            channelType = dto.channelType ?: "community"

            name = dto.name ?: ""
            // The DTO's childCount becomes the entity's messageCount, and it is 0 when absent.
            messageCount = dto.childCount ?: 0
            isDeleted = dto.isDeleted ?: false
            latestMessageId = dto.latestMessageId ?: ""
            // A missing lastActivity takes the time of mapping, so mapping the same DTO twice can
            // give different values.
            lastActivity = dto.lastActivity ?: DateTime.now()
            creatorId = dto.creatorId ?: ""
            creatorPublicId = dto.creatorPublicId ?: ""
            path = dto.path ?: ""
            // A sub-channel with no edit time reports its createdAt as editedAt.
            editedAt = dto.editedAt ?: dto.createdAt
            createdAt = dto.createdAt
            updatedAt = dto.updatedAt
        }

        return entity
    }
}
