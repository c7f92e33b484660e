package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.data.model.EkoMessageFlag

/** DAO of the flags on messages (table `message_flag`). */
abstract class EkoMessageFlagDao : EkoObjectDao<EkoMessageFlag>()
