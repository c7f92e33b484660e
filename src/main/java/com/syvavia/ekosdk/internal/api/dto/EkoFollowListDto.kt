package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/** The payload of a follow event (and of follow lists): the relations and their users. */
class EkoFollowListDto {

    @SerializedName("follows")
    var follows: List<EkoFollowDto> = emptyList()

    @SerializedName("users")
    var users: List<EkoUserDto> = emptyList()

    @SerializedName("files")
    var files: List<EkoFileDto> = emptyList()

    @SerializedName("paging")
    var paging: EkoPagingDto? = null
}
