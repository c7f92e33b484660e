package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.data.model.EkoCommentFlagEntity

/** DAO of the flags on comments (table `comment_flag`). */
abstract class EkoCommentFlagDao : EkoObjectDao<EkoCommentFlagEntity>()
