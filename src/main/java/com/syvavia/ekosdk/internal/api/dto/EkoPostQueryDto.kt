/*
 * Gson fills this from a post answer. Every list starts as an empty list, so missing keys read as
 * no items. Objects link by id across the lists: posts to users, communities and comments, and
 * communities to categories.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/** A post answer (one post, a feed page, or a post event) with everything it references. */
class EkoPostQueryDto {

    @SerializedName("posts")
    var posts: List<EkoPostDto> = emptyList()

    /**
     * The posts named in each parent's children list, kept apart from the top-level posts.
     */
    @SerializedName("postChildren")
    var postChildren: List<EkoPostDto> = emptyList()

    @SerializedName("comments")
    var comments: List<EkoCommentDto> = emptyList()

    @SerializedName("users")
    var users: List<EkoUserDto> = emptyList()

    @SerializedName("files")
    var files: List<EkoFileDto> = emptyList()

    @SerializedName("communities")
    var communities: List<EkoCommunityDto> = emptyList()

    @SerializedName("communityUsers")
    var communityUsers: List<EkoCommunityUserDto> = emptyList()

    @SerializedName("categories")
    var categories: List<EkoCommunityCategoryDto> = emptyList()

    /**
     * Null when the answer has no paging object.
     */
    @SerializedName("paging")
    var paging: EkoPagingDto? = null
}
