package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/** A server answer with users, the files they reference (avatars) and the paging tokens. */
class EkoUserListDto {

    @SerializedName("users")
    var users: List<EkoUserDto> = emptyList()

    @SerializedName("files")
    var files: List<EkoFileDto> = emptyList()

    @SerializedName("paging")
    var paging: EkoPagingDto? = null
}
