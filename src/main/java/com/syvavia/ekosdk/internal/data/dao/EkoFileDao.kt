package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.data.model.EkoFileEntity

/** DAO of the files known to the SDK (table `file`). */
abstract class EkoFileDao : EkoObjectDao<EkoFileEntity>()
