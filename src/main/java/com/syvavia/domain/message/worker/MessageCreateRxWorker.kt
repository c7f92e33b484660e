/*
 * Background work that reads a batch of JSON message-create requests from its input data and hands
 * them to a newly built repository. The create runs on a dedicated single-thread scheduler, and
 * the work reports success once it completes. An error from the create fails the returned Single.
 */
package com.syvavia.domain.message.worker

import android.content.Context

import androidx.work.WorkerParameters

import com.syvavia.data.message.datastore.local.MessageLocalDataStoreImpl
import com.syvavia.data.message.datastore.remote.MessageRemoteDataStoreImpl
import com.syvavia.data.message.repository.MessageRepositoryImpl
import com.syvavia.domain.message.MessageCreateUC

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Executors

class MessageCreateRxWorker(
    context: Context,
    workerParams: WorkerParameters
) : MessageRxWorker(context, workerParams) {

    override fun createWork(): Single<Result> {
        val requests = mutableListOf<MessageCreateUC.Request>()
        // The !! throws if no string array sits under this key. Each string becomes one Json
        // request, in array order.
        inputData.getStringArray("message_request_array_key")!!.forEach {
            requests.add(MessageCreateUC.Request.Json(it))
        }
        // doFinally shuts this executor down whether the work completes, fails or is disposed.
        val executor = Executors.newSingleThreadExecutor()
        return MessageRepositoryImpl(
            MessageLocalDataStoreImpl(),
            MessageRemoteDataStoreImpl()
        ).create(requests, Schedulers.from(executor))
            .andThen(Single.just(Result.success()))
            .doFinally { executor.shutdown() }
    }
}
