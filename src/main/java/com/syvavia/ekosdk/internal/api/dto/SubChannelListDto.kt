/*
 * Holds the sub-channels read from the messageFeeds JSON key, empty by default.
 */
package com.syvavia.ekosdk.internal.api.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class SubChannelListDto(@SerializedName("messageFeeds") val subChannels: List<SubChannelDto> = emptyList())
