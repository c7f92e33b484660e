package com.syvavia.ekosdk.internal.data.dao

/**
 * DAO of the reactions of the current user on messages, posts and comments. UserDatabase hands it out; no code in this tree calls a
 * member of it yet.
 */
abstract class EkoReactionDao
