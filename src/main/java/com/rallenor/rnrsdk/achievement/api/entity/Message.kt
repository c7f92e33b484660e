/*
 * Maps a recognition's text and title and makes them Parcelable. writeToParcel writes text then
 * title, and CREATOR reads them in that same order.
 */
package com.rallenor.rnrsdk.achievement.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The text of a recognition. */
data class Message(
    @SerializedName("text") val text: String?,
    @SerializedName("title") val title: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel): Message = Message(
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<Message?> = arrayOfNulls(size)
    }
}
