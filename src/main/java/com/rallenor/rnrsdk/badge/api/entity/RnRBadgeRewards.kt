/*
 * A Parcelable pair of a reward type string and its integer value.
 */
package com.rallenor.rnrsdk.badge.api.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RnRBadgeRewards(
    val type: String,
    val value: Int
) : Parcelable
