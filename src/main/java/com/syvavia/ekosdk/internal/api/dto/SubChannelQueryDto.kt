/*
 * Adds the token read from the paging key to the sub-channel list; the token is null and the list
 * empty unless set.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.syvavia.ekosdk.internal.data.model.SubChannelQueryToken
import com.google.gson.annotations.SerializedName

class SubChannelQueryDto(@SerializedName("paging")
                                  val token: SubChannelQueryToken? = null) : SubChannelListDto()
