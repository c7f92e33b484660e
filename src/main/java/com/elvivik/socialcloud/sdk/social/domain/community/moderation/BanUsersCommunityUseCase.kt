/*
 * Validates a community ID and a list of user IDs, then returns the Completable that a new
 * CommunityMembershipRepository gives for banning those users in that community.
 */
package com.elvivik.socialcloud.sdk.social.domain.community.moderation

import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipRepository
import com.syvavia.ekosdk.internal.util.EkoPreconditions

import io.reactivex.rxjava3.core.Completable

class BanUsersCommunityUseCase {

    fun execute(communityId: String, userIds: List<String>): Completable {
        EkoPreconditions.checkValidParameter(communityId, "communityId")
        EkoPreconditions.checkValidParameter(userIds, "userId")

        return CommunityMembershipRepository().banUsers(communityId, userIds)
    }
}
