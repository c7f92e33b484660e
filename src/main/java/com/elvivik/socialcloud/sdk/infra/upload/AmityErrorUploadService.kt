/*
 * Gson shape of an upload error response: its body text and numeric code.
 */
package com.elvivik.socialcloud.sdk.infra.upload

import com.google.gson.annotations.SerializedName

data class AmityErrorUploadService(
    @SerializedName("errorBody") val errorBody: String,
    @SerializedName("errorCode") val errorCode: Int
)
