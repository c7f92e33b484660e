/*
 * Bans, unbans and changes the roles of users in one community, whose id is fixed at construction.
 * Ban and unban run use cases inside Completable.defer, so each use case is created and run only
 * on subscription, and again for every subscriber. Role changes return
 * CommunityMembershipRepository's Completable directly.
 */
package com.elvivik.socialcloud.sdk.api.social.member

import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipRepository
import com.elvivik.socialcloud.sdk.social.domain.community.moderation.BanUsersCommunityUseCase
import com.elvivik.socialcloud.sdk.social.domain.community.moderation.UnBanUsersCommunityUseCase
import io.reactivex.rxjava3.core.Completable

/** Moderation of one community: bans and roles of its members. */
class AmityCommunityModeration internal constructor(private val communityId: String) {

    fun banMembers(userIds: List<String>): Completable =
        Completable.defer { BanUsersCommunityUseCase().execute(communityId, userIds) }

    fun unbanMembers(userIds: List<String>): Completable =
        Completable.defer { UnBanUsersCommunityUseCase().execute(communityId, userIds) }

    /**
     * The same roles and user lists are passed to the repository for both adding and removing.
     */
    fun addRoles(roles: List<String>, userIds: List<String>): Completable =
        CommunityMembershipRepository().addRoles(communityId, roles, userIds)

    fun removeRoles(roles: List<String>, userIds: List<String>): Completable =
        CommunityMembershipRepository().removeRoles(communityId, roles, userIds)
}
