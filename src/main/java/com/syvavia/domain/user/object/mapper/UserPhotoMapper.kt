/*
 * Copies stored gallery image entities into UserPhoto objects field by field: id, image key and
 * creation time.
 */
package com.syvavia.domain.user.`object`.mapper

import com.syvavia.data.user.entity.UserImageEntity
import com.syvavia.domain.user.`object`.UserPhoto

object UserPhotoMapper {

    /**
     * Each call builds a new UserPhoto.
     */
    fun map(entity: UserImageEntity): UserPhoto = UserPhoto().apply {
        id = entity.id
        imageKey = entity.imageKey
        createdAt = entity.createdAt
    }

    /**
     * Keeps the order of the list.
     */
    fun mapList(list: List<UserImageEntity>): List<UserPhoto> = list.map { map(it) }
}
