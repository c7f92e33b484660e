package com.syvavia.ekosdk.internal.data.dao

/**
 * DAO of the paged global feed of API v5. UserDatabase hands it out; no code in this tree calls a
 * member of it yet.
 */
abstract class AmityGlobalFeedV5PagingDao
