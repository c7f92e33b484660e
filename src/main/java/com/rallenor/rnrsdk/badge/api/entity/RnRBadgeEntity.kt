package com.rallenor.rnrsdk.badge.api.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A badge that can be sent as a recognition. */
@Parcelize
data class RnRBadgeEntity(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("categoryId") val categoryId: String?,
    @SerializedName("rewards") val rewards: List<RnRBadgeRewards>?
) : Parcelable
