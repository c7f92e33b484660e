/*
 * A Parcelable list of category id strings, built from a list, a set or nothing. Its overrides
 * only forward to ArrayList. Parceling writes the contents as a string list, and Creator builds a
 * new instance from that list.
 */
package com.syvavia.ekosdk

import android.os.Parcel
import android.os.Parcelable

/**
 * ArrayList's copy constructor takes the elements at construction, and every list operation
 * afterwards works on this list's own storage.
 */
class EkoCategoryIds(private val categoryIds: List<String>) : ArrayList<String>(categoryIds), Parcelable {

    constructor() : this(ArrayList())

    /**
     * The set is turned into a list in the set's iteration order.
     */
    constructor(categoryIds: Set<String>) : this(categoryIds.toList())

    override val size: Int
        get() = super.size

    override fun contains(element: String): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: String): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: String): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: String): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): String {
        return super.removeAt(index)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the elements are written, so the flags have no effect.
        parcel.writeStringList(this)
    }

    class Creator : Parcelable.Creator<EkoCategoryIds> {

        override fun createFromParcel(parcel: Parcel): EkoCategoryIds {
            return EkoCategoryIds(parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<EkoCategoryIds?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EkoCategoryIds> = Creator()
    }

}
