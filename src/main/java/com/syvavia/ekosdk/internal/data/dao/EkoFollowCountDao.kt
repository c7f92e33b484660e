package com.syvavia.ekosdk.internal.data.dao

/**
 * DAO of the follower and following counts of users. UserDatabase hands it out; no code in this tree calls a
 * member of it yet.
 */
abstract class EkoFollowCountDao
