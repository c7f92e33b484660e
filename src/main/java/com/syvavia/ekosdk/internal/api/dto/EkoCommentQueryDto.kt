package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/** A comment answer (one comment, a page, or a comment event) with its users and files. */
class EkoCommentQueryDto {

    @SerializedName("comments")
    var comments: List<EkoCommentDto> = emptyList()

    @SerializedName("commentChildren")
    var commentChildren: List<EkoCommentDto> = emptyList()

    @SerializedName("users")
    var users: List<EkoUserDto> = emptyList()

    @SerializedName("files")
    var files: List<EkoFileDto> = emptyList()

    @SerializedName("paging")
    var paging: EkoPagingDto? = null
}
