/*
 * Background work that applies one message edit, given as a JSON string in its input data, through
 * a newly built repository. It yields success once the edit completes, and an error from the edit
 * fails the returned Single.
 */
package com.syvavia.domain.message.worker

import android.content.Context

import androidx.work.WorkerParameters

import com.syvavia.data.message.datastore.local.MessageLocalDataStoreImpl
import com.syvavia.data.message.datastore.remote.MessageRemoteDataStoreImpl
import com.syvavia.data.message.repository.MessageRepositoryImpl
import com.syvavia.domain.message.MessageEditUC

import io.reactivex.Single

class MessageEditRxWorker(
    context: Context,
    workerParams: WorkerParameters
) : MessageRxWorker(context, workerParams) {

    override fun createWork(): Single<Result> {
        // The !! throws if the request string is missing.
        val request = MessageEditUC.Request.Json(inputData.getString("message_request_key")!!)
        return MessageRepositoryImpl(
            MessageLocalDataStoreImpl(),
            MessageRemoteDataStoreImpl()
        ).edit(request)
            .andThen(Single.just(Result.success()))
    }
}
