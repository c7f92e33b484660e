package com.syvavia.eko.Utils

import android.os.Parcel
import android.os.Parcelable

import com.google.android.material.datepicker.CalendarConstraints

class PastDateValidator : CalendarConstraints.DateValidator {
    override fun isValid(date: Long): Boolean {
        // Any date at or before the current instant is valid, so today's midnight passes once it
        // has been reached.
        return date <= System.currentTimeMillis()
    }

    /**
     * Describes the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of [.writeToParcel],
     * the return value of this method must include the
     * [.CONTENTS_FILE_DESCRIPTOR] bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     *
     * @see .CONTENTS_FILE_DESCRIPTOR
     */
    override fun describeContents(): Int {
        // The class has no state, so nothing special is marshalled.
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PastDateValidator> =
            object : Parcelable.Creator<PastDateValidator> {
                // Nothing is written to the parcel, so a new instance is equivalent. Any added
                // field would have to be written and read here.
                override fun createFromParcel(source: Parcel): PastDateValidator {
                    return PastDateValidator()
                }

                override fun newArray(size: Int): Array<PastDateValidator?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
