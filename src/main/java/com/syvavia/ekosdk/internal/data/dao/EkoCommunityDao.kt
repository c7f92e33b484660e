package com.syvavia.ekosdk.internal.data.dao

/** DAO of the communities (table `community`). */
abstract class EkoCommunityDao
