/*
 * Adds and removes members of one community and hands out builders for listing and searching them.
 * Everything is bound to the community id given at construction. Both member changes check their
 * list and then call a new CommunityMembershipRepository inside defer.
 */
package com.elvivik.socialcloud.sdk.api.social.member

import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMemberQuery
import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMemberSearch
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipRepository
import com.syvavia.ekosdk.internal.util.EkoPreconditions
import io.reactivex.rxjava3.core.Completable

/** Who is in one community: adding and removing members, listing and searching them. */
class AmityCommunityParticipation internal constructor(private val communityId: String) {

    fun addMembers(userIds: List<String>): Completable = Completable.defer {
        // Because this runs inside defer, an exception from the check becomes the Completable's
        // error at subscription instead of escaping from addMembers itself.
        EkoPreconditions.checkValidParameter(userIds, "userIds")
        CommunityMembershipRepository().addUsers(communityId, userIds)
    }

    fun removeMembers(userIds: List<String>): Completable = Completable.defer {
        EkoPreconditions.checkValidParameter(userIds, "userIds")
        CommunityMembershipRepository().removeUsers(communityId, userIds)
    }

    /**
     * Returns a builder, not a query. The caller still calls build and then query.
     */
    fun getMembers(): AmityCommunityMemberQuery.Builder = AmityCommunityMemberQuery.Builder(communityId)

    fun searchMembers(keyword: String): AmityCommunityMemberSearch.Builder =
        AmityCommunityMemberSearch.Builder(communityId, keyword)
}
