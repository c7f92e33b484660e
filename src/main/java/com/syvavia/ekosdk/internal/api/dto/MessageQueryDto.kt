package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * A server answer (or real-time event) with messages, the users and files they reference, the
 * reactions of a reaction event, and the paging tokens of a message list.
 */
class MessageQueryDto {

    @SerializedName("messages")
    var messages: List<EkoMessageDto> = emptyList()

    @SerializedName("users")
    var users: List<EkoUserDto> = emptyList()

    @SerializedName("files")
    var files: List<EkoFileDto> = emptyList()

    @SerializedName("reactions")
    var reactions: List<EkoReactionDto?> = emptyList()

    @SerializedName("paging")
    var token: EkoPagingDto? = null
}
