package com.syvavia.data.task.repository

import com.syvavia.Models.TaskDB
import com.syvavia.data.task.datastore.local.TaskLocalDataStore
import com.syvavia.data.task.datastore.remote.TaskRemoteDataStore
import com.syvavia.realm.TaskDBSingleGetter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

class TaskRepositoryImpl(
    private val localDataStore: TaskLocalDataStore,
    private val remoteDataStore: TaskRemoteDataStore
) : TaskRepository {

    override fun single(request: TaskDBSingleGetter): Single<TaskDB> {
        return localDataStore.single(request)
    }

    override fun fetchUnreadCount(): Completable {
        // The fetched count is only written to the local store, and callers read it through
        // getUnreadCount.
        return remoteDataStore.getUnreadCount()
                .map { localDataStore.saveUnreadCount(it) }
                .ignoreElement()
    }

    override fun getUnreadCount(): Flowable<Int> {
        // This reads the stored count, which changes only when fetchUnreadCount saves a new value.
        return localDataStore.getUnreadCount()
    }
}
