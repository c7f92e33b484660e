/*
 * One menu row, made of resource ids for the icon, title and colours, plus a click action that
 * does nothing by default.
 */
package com.syvavia.chatsdk.message.overlapping.more

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syvavia.eko.R

data class MoreItem constructor(
    @get:DrawableRes val icon: Int,
    @get:ColorRes val iconColor: Int? = null,
    @get:StringRes val title: Int,
    @get:ColorRes val titleColor: Int = R.color.neutral_gray_1,
    val callback: () -> Unit = {}
)
