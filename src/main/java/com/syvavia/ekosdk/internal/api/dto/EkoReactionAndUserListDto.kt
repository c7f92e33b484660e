package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * A page of the reactions on one object: per reaction group ({referenceType, referenceId,
 * reactors: [{reactionId, reactionName, userId, createdAt}]}), the users who reacted with their
 * files, and the paging tokens.
 */
class EkoReactionAndUserListDto {

    @SerializedName("reactions")
    var reactions: List<Reactions> = emptyList()

    @SerializedName("users")
    var users: List<EkoUserDto> = emptyList()

    @SerializedName("files")
    var files: List<EkoFileDto> = emptyList()

    @SerializedName("paging")
    var token: EkoPagingDto? = null

    class Reactions(
        @SerializedName("referenceType")
        val referenceType: String? = null,
        @SerializedName("referenceId")
        val referenceId: String? = null,
        @SerializedName("reactors")
        val reactors: List<Reactor> = emptyList()
    )

    class Reactor(
        @SerializedName("reactionId")
        val reactionId: String = "",
        @SerializedName("reactionName")
        val reactionName: String = "",
        @SerializedName("userId")
        val userId: String = "",
        @SerializedName("createdAt")
        val createdAt: DateTime? = null
    )
}
