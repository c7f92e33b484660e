package com.syvavia.ekosdk.internal.data.dao

/**
 * DAO of the roles of community members (table `community_membership_role`). UserDatabase hands it out; no code in this tree calls a
 * member of it yet.
 */
abstract class EkoCommunityRoleDao
