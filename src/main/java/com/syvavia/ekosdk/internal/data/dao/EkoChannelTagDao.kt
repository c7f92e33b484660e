package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.data.model.EkoChannelTag

/** DAO of the tags of channels (table `channel_tag`), kept in step by EkoChannelDao. */
abstract class EkoChannelTagDao : EkoTagDao<EkoChannelTag>()
