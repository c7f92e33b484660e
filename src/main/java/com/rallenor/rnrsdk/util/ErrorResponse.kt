package com.rallenor.rnrsdk.util

import com.google.gson.annotations.SerializedName

/** The error body the recognition server sends with a failed request. */
data class ErrorResponse(
    @SerializedName("statusCode") val statusCode: Int? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("error") val error: String? = null
)
