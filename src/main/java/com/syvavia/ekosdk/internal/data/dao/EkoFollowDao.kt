package com.syvavia.ekosdk.internal.data.dao

/**
 * DAO of the follow relations between users. UserDatabase hands it out; no code in this tree calls a
 * member of it yet.
 */
abstract class EkoFollowDao
