/*
 * Maps the receiving user and makes the object Parcelable. It writes id, displayName and avatarUrl
 * in order, and CREATOR reads them back the same way.
 */
package com.rallenor.rnrsdk.achievement.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The user who received a recognition. */
data class Receiver(
    @SerializedName("id") val id: String,
    @SerializedName("displayName") val displayName: String?,
    @SerializedName("avatarUrl") val avatarUrl: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(displayName)
        parcel.writeString(avatarUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Receiver> {
        /**
         * id cannot be null, so a null read back from the parcel becomes an empty string.
         */
        override fun createFromParcel(parcel: Parcel): Receiver = Receiver(
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<Receiver?> = arrayOfNulls(size)
    }
}
