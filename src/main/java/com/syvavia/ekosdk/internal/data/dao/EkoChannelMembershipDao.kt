package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity

/** DAO of the users' memberships of channels (table `channel_membership`). */
abstract class EkoChannelMembershipDao {

    /** Stores the memberships, replacing those of the same channel and user. */
    abstract fun save(memberships: List<ChannelMembershipEntity>)

    abstract fun getMembershipNow(channelId: String, userId: String): ChannelMembershipEntity?

    /** Sets the user's membership ("member", "none", "banned") in the channel. */
    abstract fun updateMembership(channelId: String, userId: String, membership: String)

    /** Sets up to which message segment the user read the channel, when that is further. */
    abstract fun updateReadToSegment(channelId: String, userId: String, readToSegment: Int)

    abstract fun deleteAllFromChannel(channelId: String)
}
