package com.syvavia.ekosdk.internal.data.dao

/**
 * DAO of the permissions of community members (table `community_membership_permission`). UserDatabase hands it out; no code in this tree calls a
 * member of it yet.
 */
abstract class EkoCommunityPermissionDao
