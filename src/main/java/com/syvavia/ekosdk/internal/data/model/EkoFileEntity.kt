package com.syvavia.ekosdk.internal.data.model

import com.google.common.base.Objects
import com.google.gson.JsonObject
import com.syvavia.ekosdk.EkoObject

/**
 * A file known to the SDK (table `file`): uploaded to the server (with its id and download URL),
 * or only created locally while its upload runs ([filePath] is the local file then).
 */
class EkoFileEntity : EkoObject() {

    var fileId: String = ""

    var fileUrl: String? = null

    /** "image", "file", "audio" or "video". */
    var type: String? = null

    var fileName: String? = null

    var extension: String? = null

    var size: Long = 0L

    var mimeType: String? = null

    var metadata: JsonObject? = null

    /** The local file it was uploaded from, for files sent from this device. */
    var filePath: String? = null

    /** The URLs of a video's transcoded resolutions, by resolution ("480p", ...). */
    var videoUrls: Map<String, String>? = null

    override fun getId(): String = fileId

    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)) {
            return false
        }
        other as EkoFileEntity
        return Objects.equal(fileUrl, other.fileUrl)
                && Objects.equal(type, other.type)
                && Objects.equal(fileName, other.fileName)
                && Objects.equal(extension, other.extension)
                && size == other.size
                && Objects.equal(mimeType, other.mimeType)
                && Objects.equal(metadata, other.metadata)
                && Objects.equal(filePath, other.filePath)
                && Objects.equal(videoUrls, other.videoUrls)
    }

    override fun hashCode(): Int =
        Objects.hashCode(fileId, fileUrl, type, fileName, extension, size, mimeType, metadata, filePath, videoUrls)
}
