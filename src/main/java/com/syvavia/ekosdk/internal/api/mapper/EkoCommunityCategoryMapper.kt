/*
 * Copies a category DTO into a new CommunityCategoryEntity: a null id or name becomes an empty
 * string, a null isDeleted becomes false, and other nulls pass through.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.elvivik.socialcloud.sdk.entity.social.category.CommunityCategoryEntity
import com.syvavia.ekosdk.internal.api.dto.EkoCommunityCategoryDto

/** Turns a category DTO into the stored category row. */
class EkoCommunityCategoryMapper private constructor() {

    fun map(dto: EkoCommunityCategoryDto): CommunityCategoryEntity {
        val entity = CommunityCategoryEntity()
        entity.categoryId = dto.categoryId ?: ""
        entity.name = dto.name ?: ""
        entity.avatarFileId = dto.avatarFileId
        entity.metadata = dto.metadata
        entity.isDeleted = dto.isDeleted ?: false
        entity.createdAt = dto.createdAt
        entity.updatedAt = dto.updatedAt
        return entity
    }

    companion object {
        /**
         * Java callers read MAPPER as a static field, and the private constructor keeps it the
         * only instance.
         */
        @JvmField
        val MAPPER = EkoCommunityCategoryMapper()
    }
}
