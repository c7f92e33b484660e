/*
 * Copies each server file payload into a file row field by field, moving the nested attributes
 * (name, extension, size, MIME type and metadata) up onto the row.
 */
package com.elvivik.socialcloud.sdk.core.data.file

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.api.dto.EkoFileDto
import com.syvavia.ekosdk.internal.data.model.EkoFileEntity

/** Turns the files of a server answer into file rows. Files without an id are skipped. */
internal class FileEntityMapper : EntityMapper<EkoFileDto, EkoFileEntity>() {

    override fun map(list: List<EkoFileDto>): List<EkoFileEntity> = list.mapNotNull { dto ->
        dto.fileId?.let { id ->
            EkoFileEntity().apply {
                fileId = id
                fileUrl = dto.fileUrl
                type = dto.type
                fileName = dto.attributes?.name
                extension = dto.attributes?.extension
                // A missing size, or a missing attributes block, becomes 0, so the row's size is
                // never null; the other attribute fields stay null in that case.
                size = dto.attributes?.size ?: 0L
                mimeType = dto.attributes?.mimeType
                metadata = dto.attributes?.metadata
                videoUrls = dto.videoUrl
                createdAt = dto.createdAt
                updatedAt = dto.updatedAt
            }
        }
    }
}
