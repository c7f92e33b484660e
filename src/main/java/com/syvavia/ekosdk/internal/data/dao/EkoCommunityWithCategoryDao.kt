package com.syvavia.ekosdk.internal.data.dao

/**
 * DAO of the links between communities and their categories. UserDatabase hands it out; no code in this tree calls a
 * member of it yet.
 */
abstract class EkoCommunityWithCategoryDao
