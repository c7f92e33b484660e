package com.syvavia.ekosdk.internal.data.dao

/**
 * DAO of the paged lists of live streams. UserDatabase hands it out; no code in this tree calls a
 * member of it yet.
 */
abstract class AmityStreamPagingDao
