/*
 * Declares the task reads and the unread task count.
 */
package com.syvavia.data.task.repository

import com.syvavia.Models.TaskDB
import com.syvavia.realm.TaskDBSingleGetter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Tasks: the unread count and stored tasks.
 */
interface TaskRepository {

    fun single(request: TaskDBSingleGetter): Single<TaskDB>

    /**
     * Only signals completion; the count itself comes from getUnreadCount as a stream.
     */
    fun fetchUnreadCount(): Completable

    fun getUnreadCount(): Flowable<Int>
}
