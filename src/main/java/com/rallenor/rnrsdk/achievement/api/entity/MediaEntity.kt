/*
 * Maps one attached medium (its type and an optional MediaData) and makes it Parcelable, nesting
 * MediaData's own parcel format.
 */
package com.rallenor.rnrsdk.achievement.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** One medium (image or video) attached to a recognition. */
data class MediaEntity(
    @SerializedName("type") val type: String?,
    @SerializedName("data") val data: MediaData?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // A 0 or 1 flag after type tells createFromParcel whether MediaData's fields follow. The
        // flag and data must stay in this order for the reader to line up.
        if (data == null) parcel.writeInt(0) else { parcel.writeInt(1); data.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MediaEntity> {
        override fun createFromParcel(parcel: Parcel): MediaEntity = MediaEntity(
            parcel.readString(),
            if (parcel.readInt() == 0) null else MediaData.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<MediaEntity?> = arrayOfNulls(size)
    }
}
