package com.elvivik.socialcloud.sdk.model.core.tag

import android.os.Parcel
import android.os.Parcelable

/**
 * The tags of a channel, message or post: a plain list of tag strings that can be parcelled and is
 * stored and sent as a JSON array.
 */
class AmityTags : ArrayList<String>, Parcelable {

    constructor() : super()

    constructor(tags: Collection<String>) : super(tags)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(this)
    }

    companion object CREATOR : Parcelable.Creator<AmityTags> {
        override fun createFromParcel(parcel: Parcel): AmityTags =
            AmityTags(parcel.createStringArrayList() ?: emptyList())

        override fun newArray(size: Int): Array<AmityTags?> = arrayOfNulls(size)
    }
}
