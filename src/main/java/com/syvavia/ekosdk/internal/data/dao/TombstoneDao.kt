package com.syvavia.ekosdk.internal.data.dao

/** DAO of the tombstones of objects deleted on the server (table `tombstone`), so that they are not fetched again. */
abstract class TombstoneDao
