package com.elvivik.socialcloud.sdk.model.core.permission

import android.os.Parcel
import android.os.Parcelable

/**
 * The permission names granted to a user by its roles, as the server sends them
 * (e.g. "EDIT_USER", "BAN_USER"). Stored and sent as a JSON array of strings.
 */
class AmityPermissions : ArrayList<String>, Parcelable {

    constructor() : super()

    constructor(permissions: Collection<String>) : super(permissions)

    /** Whether the given permission is among these. */
    fun has(permission: AmityPermission): Boolean = contains(permission.apiKey)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(this)
    }

    companion object CREATOR : Parcelable.Creator<AmityPermissions> {
        override fun createFromParcel(parcel: Parcel): AmityPermissions =
            AmityPermissions(parcel.createStringArrayList() ?: emptyList())

        override fun newArray(size: Int): Array<AmityPermissions?> = arrayOfNulls(size)
    }
}
