/*
 * Maps one medium's files and makes them Parcelable, nesting an optional VideoMedia.
 */
package com.rallenor.rnrsdk.achievement.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The files of one medium of a recognition. */
data class MediaData(
    @SerializedName("video") val video: VideoMedia?,
    @SerializedName("imageId") val imageId: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 or 1 flag marks whether a VideoMedia follows. For a null video the parcel holds 0
        // and then imageId; the reader sees 0, returns null for video, and reads imageId next.
        if (video == null) parcel.writeInt(0) else { parcel.writeInt(1); video.writeToParcel(parcel, flags) }
        parcel.writeString(imageId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MediaData> {
        override fun createFromParcel(parcel: Parcel): MediaData = MediaData(
            if (parcel.readInt() == 0) null else VideoMedia.createFromParcel(parcel),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<MediaData?> = arrayOfNulls(size)
    }
}
