/*
 * Maps a reward's kind and amount and makes them Parcelable.
 */
package com.rallenor.rnrsdk.achievement.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A reward a recognition gave its receiver: kind (e.g. "point") and amount. */
data class Reward(
    @SerializedName("type") val type: String,
    @SerializedName("value") val value: Int
) : Parcelable {

    /**
     * The string type comes first and the int value second, and createFromParcel reads them in
     * that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeInt(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Reward> {
        override fun createFromParcel(parcel: Parcel): Reward = Reward(
            parcel.readString() ?: "",
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<Reward?> = arrayOfNulls(size)
    }
}
