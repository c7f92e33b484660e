package com.syvavia.presentation.checkin.log.export.userpicker

import android.os.Parcel
import android.os.Parcelable
import com.syvavia.checkin.entity.CheckIOActor

/**
 * Parcelable so it can be sent as an Intent extra. By default it holds no user and no uids.
 */
internal data class CheckInLogExportUserPickerResult(
    val firstUser: CheckIOActor? = null,
    val uids: List<String> = emptyList()
) : Parcelable {

    // Written out by hand: the build has no Parcelize compiler plugin.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(firstUser, flags)
        dest.writeStringList(uids)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CheckInLogExportUserPickerResult> {
        override fun createFromParcel(source: Parcel) = CheckInLogExportUserPickerResult(
            source.readParcelable(CheckIOActor::class.java.classLoader),
            source.createStringArrayList().orEmpty()
        )

        override fun newArray(size: Int): Array<CheckInLogExportUserPickerResult?> = arrayOfNulls(size)
    }
}
