package com.syvavia.ekosdk.internal.data.dao

/**
 * DAO of the stored query tokens of community-category lists. UserDatabase hands it out; no code in this tree calls a
 * member of it yet.
 */
abstract class AmityCommunityCategoryQueryTokenDao
