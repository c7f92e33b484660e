package com.elvivik.socialcloud.sdk.model.core.reaction

import android.os.Parcel
import android.os.Parcelable

/**
 * How many reactions of each name an object has, e.g. {"like": 3, "joy": 1}. Stored and sent as
 * a JSON object.
 */
class AmityReactionMap : HashMap<String, Int>, Parcelable {

    constructor() : super()

    constructor(reactions: Map<String, Int>) : super(reactions)

    /** The number of reactions with this name, 0 when there are none. */
    fun getCount(reactionName: String): Int = get(reactionName) ?: 0

    /** The number of reactions of all names. */
    fun getTotalCount(): Int = values.sum()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(size)
        for ((name, count) in this) {
            dest.writeString(name)
            dest.writeInt(count)
        }
    }

    companion object CREATOR : Parcelable.Creator<AmityReactionMap> {
        override fun createFromParcel(parcel: Parcel): AmityReactionMap {
            val map = AmityReactionMap()
            repeat(parcel.readInt()) {
                map[parcel.readString() ?: ""] = parcel.readInt()
            }
            return map
        }

        override fun newArray(size: Int): Array<AmityReactionMap?> = arrayOfNulls(size)
    }
}
