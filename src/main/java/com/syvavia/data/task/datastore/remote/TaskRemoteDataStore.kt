package com.syvavia.data.task.datastore.remote

import io.reactivex.Single

/**
 * Task calls of the app server.
 */
interface TaskRemoteDataStore {

    /** The number of the user's active (unread) tasks. */
    fun getUnreadCount(): Single<Int>
}
