package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.data.model.EkoPostFlag

/** DAO of the flags on posts (table `post_flag`). */
abstract class EkoPostFlagDao : EkoObjectDao<EkoPostFlag>()
