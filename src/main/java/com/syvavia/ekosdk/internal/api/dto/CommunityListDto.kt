/*
 * Gson fills this from a community payload into five lists, each left null when its key is
 * missing. It has no paging, and CommunityListQueryDto.toListDto builds one from a paged answer.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/** The payload of a community event (and of single-community answers). */
class CommunityListDto {

    @SerializedName("communities")
    var communities: List<EkoCommunityDto>? = null

    @SerializedName("communityUsers")
    var communityUsers: List<EkoCommunityUserDto>? = null

    @SerializedName("users")
    var users: List<EkoUserDto>? = null

    @SerializedName("files")
    var files: List<EkoFileDto>? = null

    @SerializedName("categories")
    var categories: List<EkoCommunityCategoryDto>? = null
}
