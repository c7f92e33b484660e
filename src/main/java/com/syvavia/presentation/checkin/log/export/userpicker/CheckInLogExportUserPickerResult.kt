/*
 * Parcelable result holding the first selected actor and all selected user ids.
 */
package com.syvavia.presentation.checkin.log.export.userpicker

import android.os.Parcelable
import com.syvavia.checkin.entity.CheckIOActor
import kotlinx.android.parcel.Parcelize

@Parcelize
internal data class CheckInLogExportUserPickerResult(
    val firstUser: CheckIOActor? = null,
    val uids: List<String> = emptyList()
) : Parcelable
