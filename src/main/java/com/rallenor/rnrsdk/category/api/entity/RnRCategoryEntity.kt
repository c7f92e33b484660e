package com.rallenor.rnrsdk.category.api.entity

import com.google.gson.annotations.SerializedName

/** A category of badges. */
data class RnRCategoryEntity(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("icon") val icon: String?
)
