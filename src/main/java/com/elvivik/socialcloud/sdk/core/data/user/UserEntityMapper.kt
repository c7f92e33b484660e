/*
 * Copies each server user payload into a UserEntity field by field. Missing values get defaults,
 * so those columns are never null: an empty path, a flag count of 0, and false for the ban and
 * deleted flags. Other absent fields, such as the display name or avatar ids, pass through as they
 * are, and the timestamps are set after construction.
 */
package com.elvivik.socialcloud.sdk.core.data.user

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.syvavia.ekosdk.internal.api.dto.EkoUserDto

/** Turns the users of a server answer into user rows. Users without an id are skipped. */
internal class UserEntityMapper : EntityMapper<EkoUserDto, UserEntity>() {

    override fun map(list: List<EkoUserDto>): List<UserEntity> = list.mapNotNull { dto ->
        dto.userId?.let { id ->
            UserEntity(
                userId = id,
                mid = dto.mid,
                path = dto.path ?: "",
                displayName = dto.displayName,
                roles = dto.roles,
                permissions = dto.permissions,
                flagCount = dto.flagCount ?: 0,
                metadata = dto.metadata,
                avatarFileId = dto.avatarFileId,
                avatarCustomUrl = dto.avatarCustomUrl,
                description = dto.description,
                isGlobalBan = dto.isGlobalBan ?: false,
                isDeleted = dto.isDeleted ?: false
            ).apply {
                createdAt = dto.createdAt
                updatedAt = dto.updatedAt
            }
        }
    }
}
