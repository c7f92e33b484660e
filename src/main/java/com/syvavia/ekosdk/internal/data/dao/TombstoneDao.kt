package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.data.model.TombstoneEntity

/**
 * DAO of the tombstones of objects deleted on the server (table `tombstone`), so that they are not
 * fetched again.
 */
abstract class TombstoneDao : EkoObjectDao<TombstoneEntity>()
