package com.syvavia.ekosdk.internal.data.dao

/**
 * DAO of the roles of channel members (table `channel_membership_role`). UserDatabase hands it out; no code in this tree calls a
 * member of it yet.
 */
abstract class EkoChannelRoleDao
