package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.data.model.EkoMessageTag

/** DAO of the tags of messages (table `message_tag`), kept in step by EkoMessageDao. */
abstract class EkoMessageTagDao : EkoTagDao<EkoMessageTag>()
