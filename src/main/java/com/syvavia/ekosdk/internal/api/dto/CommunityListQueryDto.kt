/*
 * Gson fills this from a paged answer about communities or their members. Each list starts as an
 * empty list, so a missing key reads as no items rather than null. Objects refer to each other by
 * id across the lists, for example a member's userId to an entry in users.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/** A page of communities or of community members, with what they reference. */
class CommunityListQueryDto {

    @SerializedName("communities")
    var communities: List<EkoCommunityDto> = emptyList()

    @SerializedName("communityUsers")
    var communityUsers: List<EkoCommunityUserDto> = emptyList()

    @SerializedName("users")
    var users: List<EkoUserDto> = emptyList()

    @SerializedName("files")
    var files: List<EkoFileDto> = emptyList()

    @SerializedName("categories")
    var categories: List<EkoCommunityCategoryDto> = emptyList()

    /**
     * Null when the answer has no paging object, and toListDto does not carry it over.
     */
    @SerializedName("paging")
    var paging: EkoPagingDto? = null

    /** The same content as a [CommunityListDto]. */
    fun toListDto(): CommunityListDto = CommunityListDto().also {
        // The same list references are assigned, not copied, so the new object and this one share
        // the lists.
        it.communities = communities
        it.communityUsers = communityUsers
        it.users = users
        it.files = files
        it.categories = categories
    }
}
