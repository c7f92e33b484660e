/*
 * A Kotlin class whose constructor parameters all have defaults gets a no-argument constructor.
 * Gson can therefore create it and fill only the keys present, leaving the others null.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** A file as the server sends it: its id, download URL, kind and attributes. */
class EkoFileDto(
    @SerializedName("fileId")
    val fileId: String? = null,
    @SerializedName("fileUrl")
    val fileUrl: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("attributes")
    val attributes: Attributes? = null,
    @SerializedName("videoUrl")
    val videoUrl: Map<String, String>? = null
) : EkoObjectDto() {

    /**
     * The nested attributes object; size is a Long, so values beyond the Int range still parse.
     */
    class Attributes(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("extension")
        val extension: String? = null,
        @SerializedName("size")
        val size: Long? = null,
        @SerializedName("mimeType")
        val mimeType: String? = null,
        @SerializedName("metadata")
        val metadata: JsonObject? = null
    )
}
