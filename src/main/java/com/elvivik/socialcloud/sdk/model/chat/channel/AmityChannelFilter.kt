/*
 * Maps each channel list filter to its key and the membership type keys it covers; enumOf turns a
 * key string back into a filter.
 */
package com.elvivik.socialcloud.sdk.model.chat.channel

import com.elvivik.socialcloud.sdk.model.chat.member.AmityMembershipType

enum class AmityChannelFilter(
    val apiKey: String,
    val memberships: List<String>
) {
    ALL("all", listOf()),
    MEMBER("member", listOf(AmityMembershipType.MEMBER.getApiKey())),
    NOT_MEMBER("notMember", listOf(AmityMembershipType.NONE.getApiKey(), AmityMembershipType.BANNED.getApiKey()));

    companion object {
        /**
         * Matching is exact and case-sensitive, so an unknown key such as "members" falls back to
         * ALL, whose memberships list is empty.
         */
        fun enumOf(apiKey: String) = AmityChannelFilter.values().firstOrNull { it.apiKey == apiKey } ?: ALL
    }
}
