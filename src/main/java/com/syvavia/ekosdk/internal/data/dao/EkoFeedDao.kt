package com.syvavia.ekosdk.internal.data.dao

/**
 * DAO of the feeds of users and communities. UserDatabase hands it out; no code in this tree calls a
 * member of it yet.
 */
abstract class EkoFeedDao
