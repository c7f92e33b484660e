/*
 * Maps a recognition's badge from JSON and makes it Parcelable. It writes its four strings in
 * declaration order, and CREATOR reads them back in that order.
 */
package com.rallenor.rnrsdk.achievement.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The badge of a recognition. */
data class Badge(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("imageUrl") val imageUrl: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Badge> {
        /**
         * id is non-null in Kotlin but readString can return null. A missing or null id therefore
         * comes back as an empty string, while the other three fields keep a null.
         */
        override fun createFromParcel(parcel: Parcel): Badge = Badge(
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<Badge?> = arrayOfNulls(size)
    }
}
