package com.rallenor.rnrsdk.badge.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A badge that can be sent as a recognition. */
data class RnRBadgeEntity(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("categoryId") val categoryId: String?,
    @SerializedName("rewards") val rewards: List<RnRBadgeRewards>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(imageUrl)
        parcel.writeString(categoryId)
        parcel.writeTypedList(rewards)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RnRBadgeEntity> {
        override fun createFromParcel(parcel: Parcel): RnRBadgeEntity = RnRBadgeEntity(
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(RnRBadgeRewards.CREATOR)
        )

        override fun newArray(size: Int): Array<RnRBadgeEntity?> = arrayOfNulls(size)
    }
}
