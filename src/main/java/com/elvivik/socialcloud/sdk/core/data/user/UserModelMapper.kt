package com.elvivik.socialcloud.sdk.core.data.user

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileRepository
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser

/** Turns a user row into the public user, with its avatar image when the SDK has that file. */
internal class UserModelMapper : ModelMapper<UserEntity, AmityUser>() {

    override fun map(entity: UserEntity): AmityUser = AmityUser(
        entity.userId,
        entity.displayName,
        entity.description,
        entity.avatarFileId,
        entity.avatarCustomUrl,
        entity.avatarFileId?.let { FileRepository().getImage(it) },
        entity.roles,
        entity.permissions,
        entity.flagCount,
        entity.metadata,
        entity.isGlobalBan,
        entity.isDeleted,
        false,
        entity.createdAt,
        entity.updatedAt,
        entity.path
    )
}
