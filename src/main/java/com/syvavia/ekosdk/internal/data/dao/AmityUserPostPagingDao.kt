package com.syvavia.ekosdk.internal.data.dao

/**
 * DAO of the paged posts of a user's feed. UserDatabase hands it out; no code in this tree calls a
 * member of it yet.
 */
abstract class AmityUserPostPagingDao
