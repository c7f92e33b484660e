/*
 * Holds a recognition card's background as Gson-mapped fields and makes it Parcelable.
 * writeToParcel writes id, color and imageUrl as strings, and CREATOR reads them back in that same
 * order, so both sides must change together.
 */
package com.rallenor.rnrsdk.achievement.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The background a recognition card is drawn on. */
data class Background(
    @SerializedName("id") val id: String?,
    @SerializedName("color") val color: String?,
    @SerializedName("imageUrl") val imageUrl: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(color)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Background> {
        override fun createFromParcel(parcel: Parcel): Background = Background(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        /**
         * The array slots start null, as the Parcelable contract expects.
         */
        override fun newArray(size: Int): Array<Background?> = arrayOfNulls(size)
    }
}
