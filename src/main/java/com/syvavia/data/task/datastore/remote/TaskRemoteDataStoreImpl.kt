/*
 * Answers the unread task count directly from GetActiveCountLegacyUC.execute().
 */
package com.syvavia.data.task.datastore.remote

import com.syvavia.data.task.domain.GetActiveCountLegacyUC
import io.reactivex.Single

class TaskRemoteDataStoreImpl : TaskRemoteDataStore {

    override fun getUnreadCount(): Single<Int> = GetActiveCountLegacyUC.execute()
}
