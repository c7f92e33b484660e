/*
 * Picks the public file class from the row's type string and copies the row's fields into it;
 * image and plain-file mapping can also be called directly when the caller already knows the kind.
 */
package com.elvivik.socialcloud.sdk.core.data.file

import com.elvivik.socialcloud.sdk.model.core.file.AmityAudio
import com.elvivik.socialcloud.sdk.model.core.file.AmityFile
import com.elvivik.socialcloud.sdk.model.core.file.AmityFileInfo
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.AmityVideo
import com.syvavia.ekosdk.internal.data.model.EkoFileEntity

/** Turns a stored file row into the public file model of its kind. */
internal class FileModelMapper {

    /**
     * Any type other than image, audio or video falls to a plain AmityFile, and so does "file",
     * null or an unknown string.
     */
    fun map(entity: EkoFileEntity): AmityFileInfo = when (entity.type) {
        TYPE_IMAGE -> mapImage(entity)
        TYPE_AUDIO -> AmityAudio(entity.fileId, entity.fileUrl, entity.fileName, entity.extension, entity.size, entity.mimeType, entity.filePath)
        // Only video and image carry the row's videoUrls; audio and plain files leave them out.
        TYPE_VIDEO -> AmityVideo(entity.fileId, entity.fileUrl, entity.fileName, entity.extension, entity.size, entity.mimeType, entity.filePath, entity.videoUrls)
        else -> mapFile(entity)
    }

    fun mapImage(entity: EkoFileEntity): AmityImage =
        AmityImage(entity.fileId, entity.fileUrl, entity.fileName, entity.extension, entity.size, entity.mimeType, entity.filePath, entity.videoUrls)

    fun mapFile(entity: EkoFileEntity): AmityFile =
        AmityFile(entity.fileId, entity.fileUrl, entity.fileName, entity.extension, entity.size, entity.mimeType, entity.filePath)

    companion object {
        const val TYPE_IMAGE = "image"
        // TYPE_FILE has no branch of its own in map; the else case handles it.
        const val TYPE_FILE = "file"
        const val TYPE_AUDIO = "audio"
        const val TYPE_VIDEO = "video"
    }
}
