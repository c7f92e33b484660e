package com.elvivik.socialcloud.sdk.model.core.role

import android.os.Parcel
import android.os.Parcelable

/**
 * The role names a user holds (in the network, a channel or a community), e.g. "moderator".
 * Stored and sent as a JSON array of strings.
 */
class AmityRoles : ArrayList<String>, Parcelable {

    constructor() : super()

    constructor(roles: Collection<String>) : super(roles)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(this)
    }

    companion object CREATOR : Parcelable.Creator<AmityRoles> {
        override fun createFromParcel(parcel: Parcel): AmityRoles =
            AmityRoles(parcel.createStringArrayList() ?: emptyList())

        override fun newArray(size: Int): Array<AmityRoles?> = arrayOfNulls(size)
    }
}
