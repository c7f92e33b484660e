package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * A server answer (or real-time event) with channels: the channels, the memberships of their
 * users, those users and their files, and the paging tokens of a channel list.
 */
class ChannelEventDto {

    @SerializedName("channels")
    var channelDtoList: List<EkoChannelDto?> = emptyList()

    @SerializedName("channelUsers")
    var channelMembershipDtoList: List<EkoChannelMembershipDto> = emptyList()

    @SerializedName("users")
    var users: List<EkoUserDto> = emptyList()

    @SerializedName("files")
    var files: List<EkoFileDto> = emptyList()

    @SerializedName("paging")
    var paging: EkoPagingDto? = null
}
