/*
 * Maps a video's media and thumbnail ids and makes them Parcelable.
 */
package com.rallenor.rnrsdk.achievement.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A recorded video of a recognition; its media id names the file on the server. */
data class VideoMedia(
    @SerializedName("mediaId") val mediaId: String?,
    @SerializedName("thumbnailId") val thumbnailId: String?
) : Parcelable {

    /**
     * mediaId is written before thumbnailId, and MediaData's parcel code relies on this order when
     * it nests a VideoMedia.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaId)
        parcel.writeString(thumbnailId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VideoMedia> {
        override fun createFromParcel(parcel: Parcel): VideoMedia = VideoMedia(
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<VideoMedia?> = arrayOfNulls(size)
    }
}
