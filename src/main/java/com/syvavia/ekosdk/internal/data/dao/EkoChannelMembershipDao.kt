package com.syvavia.ekosdk.internal.data.dao

/** DAO of the users' memberships of channels (table `channel_membership`). */
abstract class EkoChannelMembershipDao {

    abstract fun deleteAllFromChannel(channelId: String)
}
