package com.syvavia.data.task.datastore.local

import com.syvavia.Models.TaskDB
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.realm.TaskDBSingleGetter
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Tasks come from the local Realm store; the unread count is the task badge preference.
 */
class TaskLocalDataStoreImpl : TaskLocalDataStore {

    override fun single(request: TaskDBSingleGetter): Single<TaskDB> = Single.fromCallable { request.get() }

    override fun saveUnreadCount(count: Int) {
        EkoSharedPreferences.taskBadgeCount().set(count)
    }

    override fun getUnreadCount(): Flowable<Int> =
        RxJavaInterop.toV2Flowable(EkoSharedPreferences.taskBadgeCount().asObservable())
}
