package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity
import io.reactivex.rxjava3.core.Flowable

/** DAO of the users' memberships of communities (table `community_membership`). */
abstract class EkoCommunityMembershipDao : EkoObjectDao<CommunityMembershipEntity>() {

    abstract fun getMembershipNow(communityId: String, userId: String): CommunityMembershipEntity?

    abstract fun observeMembership(communityId: String, userId: String): Flowable<List<CommunityMembershipEntity>>

    /** Sets the membership ("member", "none", "banned") of these users of the community. */
    abstract fun updateMembership(communityId: String, userIds: List<String>, membership: String)

    abstract fun updateBanned(communityId: String, userIds: List<String>, isBanned: Boolean)

    abstract fun deleteByCommunityId(communityId: String)
}
