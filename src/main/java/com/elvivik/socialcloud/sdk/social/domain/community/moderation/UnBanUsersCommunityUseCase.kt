/*
 * Validates the community ID and the user ID list in the same way as the ban use case, then
 * returns the Completable from a new CommunityMembershipRepository's unbanUsers call for that
 * community.
 */
package com.elvivik.socialcloud.sdk.social.domain.community.moderation

import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipRepository
import com.syvavia.ekosdk.internal.util.EkoPreconditions

import io.reactivex.rxjava3.core.Completable

class UnBanUsersCommunityUseCase {

    fun execute(communityId: String, userIds: List<String>): Completable {
        EkoPreconditions.checkValidParameter(communityId, "communityId")
        EkoPreconditions.checkValidParameter(userIds, "userId")

        return CommunityMembershipRepository().unbanUsers(communityId, userIds)
    }
}
