package com.rallenor.rnrsdk.badge.api.entity

import android.os.Parcel
import android.os.Parcelable

/** A reward a badge gives its receiver: its kind (e.g. "point") and amount. */
data class RnRBadgeRewards(
    val type: String,
    val value: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeInt(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RnRBadgeRewards> {
        override fun createFromParcel(parcel: Parcel): RnRBadgeRewards =
            RnRBadgeRewards(parcel.readString() ?: "", parcel.readInt())

        override fun newArray(size: Int): Array<RnRBadgeRewards?> = arrayOfNulls(size)
    }
}
