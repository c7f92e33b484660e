/*
 * Background work that deletes one message, by the id in its input data, through a newly built
 * repository with local and remote data stores. It yields success when the delete completes; a
 * delete error fails the Single.
 */
package com.syvavia.domain.message.worker

import android.content.Context

import androidx.work.WorkerParameters

import com.syvavia.data.message.datastore.local.MessageLocalDataStoreImpl
import com.syvavia.data.message.datastore.remote.MessageRemoteDataStoreImpl
import com.syvavia.data.message.repository.MessageRepositoryImpl

import io.reactivex.Single

class MessageDeleteRxWorker(
    context: Context,
    workerParams: WorkerParameters
) : MessageRxWorker(context, workerParams) {

    override fun createWork(): Single<Result> {
        // The !! throws when the input holds no id string.
        val messageId = inputData.getString("message_id_key")!!
        return MessageRepositoryImpl(
            MessageLocalDataStoreImpl(),
            MessageRemoteDataStoreImpl()
        ).delete(messageId)
            .andThen(Single.just(Result.success()))
    }
}
