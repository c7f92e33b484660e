package com.syvavia.ekosdk.internal.data.dao

/** DAO of the comments (table `comment`). */
abstract class EkoCommentDao {

    /**
     * At startup no comment is being sent any more: comments left "syncing" by a stopped app are
     * marked "failed".
     */
    abstract fun initSyncStateOnStartup()
}
