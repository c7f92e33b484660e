/*
 * Background work that retries messages, by id, through a newly built repository on a dedicated
 * single-thread scheduler, yielding success when the retry completes. Unlike the create, delete
 * and edit workers, it extends RxWorker directly rather than MessageRxWorker.
 */
package com.syvavia.domain.message.worker

import android.content.Context

import androidx.work.RxWorker
import androidx.work.WorkerParameters

import com.syvavia.data.message.datastore.local.MessageLocalDataStoreImpl
import com.syvavia.data.message.datastore.remote.MessageRemoteDataStoreImpl
import com.syvavia.data.message.repository.MessageRepositoryImpl

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Executors

class MessageRetryRxWorker(
    context: Context,
    workerParams: WorkerParameters
) : RxWorker(context, workerParams) {

    override fun createWork(): Single<Result> {
        // The !! throws if the id array is absent; an empty array passes an empty list on.
        val ids = inputData.getStringArray("message_id_array_key")!!.toList()
        // doFinally shuts this down on success, error or disposal.
        val executor = Executors.newSingleThreadExecutor()
        return MessageRepositoryImpl(
            MessageLocalDataStoreImpl(),
            MessageRemoteDataStoreImpl()
        ).retry(ids, Schedulers.from(executor))
            .andThen(Single.just(Result.success()))
            .doFinally { executor.shutdown() }
    }
}
