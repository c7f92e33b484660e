package com.syvavia.checkin.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A user as the check-in server names them in notifications and pickers. Parcelable (written out
 * by hand) so it can travel in intent extras.
 */
data class CheckIOActor(
  val _id: String = "",
  val firstname: String? = null,
  val lastname: String? = null,
  val avatar: String? = null,
  val email: String? = null,
  val position: String? = null
) : Parcelable {

  private constructor(parcel: Parcel) : this(
    parcel.readString().orEmpty(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString()
  )

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(_id)
    dest.writeString(firstname)
    dest.writeString(lastname)
    dest.writeString(avatar)
    dest.writeString(email)
    dest.writeString(position)
  }

  override fun describeContents(): Int = 0

  companion object CREATOR : Parcelable.Creator<CheckIOActor> {
    override fun createFromParcel(parcel: Parcel): CheckIOActor = CheckIOActor(parcel)
    override fun newArray(size: Int): Array<CheckIOActor?> = arrayOfNulls(size)
  }
}
