/*
 * Turns the server's user image DTOs into entities whose id and image key are never null.
 */
package com.syvavia.data.user.mapper

import com.syvavia.data.user.dto.UserImageDto
import com.syvavia.data.user.entity.UserImageEntity

object UserImageDataMapper {

    /**
     * Keeps the order; photos without an image key are left out.
     */
    @JvmStatic
    fun mapUserImageListData(list: List<UserImageDto>): List<UserImageEntity> =
        list.filter { !it.imageKey.isNullOrEmpty() }
            .map { dto ->
                UserImageEntity().apply {
                    // A null id becomes an empty string. For example, DTOs with image keys "a",
                    // null and "b" give two entities, for "a" and then "b".
                    id = dto.id ?: ""
                    imageKey = dto.imageKey ?: ""
                    // createdAt stays nullable and is copied as it is.
                    createdAt = dto.createdAt
                }
            }
}
