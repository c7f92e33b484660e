package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.data.model.EkoUserFlag

/** DAO of the flags users set on users (table `user_flag`). */
abstract class EkoUserFlagDao : EkoObjectDao<EkoUserFlag>()
