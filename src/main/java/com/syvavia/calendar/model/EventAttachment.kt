package com.syvavia.calendar.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * A file attached to an event. [id] is the upload's id; [url] is the file's key on the server once
 * the upload finished (null or empty while it is still uploading). [meta] holds "filename", "size",
 * "mimetype" and, while uploading, "bytes_written" / "content_length".
 */
data class EventAttachment(
    @SerializedName("_id") val id: String? = null,
    val service: String? = "file",
    @SerializedName("key") val url: String? = null,
    @SerializedName("meta") val metaData: JsonObject = JsonObject()
) {
    /** The file's key on the server, or null while the file is not uploaded yet. */
    val key: String?
        get() = url?.takeIf { it.isNotEmpty() }

    val meta: JsonObject
        get() = metaData
}
