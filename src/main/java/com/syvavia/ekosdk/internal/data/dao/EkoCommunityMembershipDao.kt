package com.syvavia.ekosdk.internal.data.dao

/** DAO of the users' memberships of communities (table `community_membership`). */
abstract class EkoCommunityMembershipDao
