/*
 * Wraps a community id as an EkoObject. getId, equals and hashCode all use communityId alone, so
 * instances with the same id are equal and hash alike.
 */
package com.syvavia.ekosdk.internal.data.model

import com.syvavia.ekosdk.EkoObject

data class TrendingCommunityEntity(
        var communityId: String
) : EkoObject() {
    override fun getId(): String {
        return communityId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrendingCommunityEntity) return false

        if (communityId != other.communityId) return false

        return true
    }

    override fun hashCode(): Int {
        return communityId.hashCode()
    }
}
