package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.entity.CommunityEntity
import io.reactivex.rxjava3.core.Flowable

/** DAO of the communities (table `community`). */
abstract class EkoCommunityDao : EkoObjectDao<CommunityEntity>() {

    /** Emits the community's row (an empty list while it is not stored) and again on each change. */
    abstract fun observeCommunity(communityId: String): Flowable<List<CommunityEntity>>

    /** Emits the stored rows of these communities, in no particular order, on each change. */
    abstract fun observeCommunities(communityIds: List<String>): Flowable<List<CommunityEntity>>

    abstract fun deleteById(communityId: String)

    /** Marks the community deleted without removing its row. */
    abstract fun softDeleteById(communityId: String)

    /** Sets the logged-in user's membership flag of the community. */
    abstract fun updateJoined(communityId: String, isJoined: Boolean)
}
