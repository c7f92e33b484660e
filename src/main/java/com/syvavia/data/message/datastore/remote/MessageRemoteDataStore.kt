/*
 * Declares the message calls of the app server; the sync, upload, edit and delete calls each take
 * a stored MessageDB and answer with a MessageCreateUC.Response.
 */
package com.syvavia.data.message.datastore.remote

import com.syvavia.data.UniqueRemoteDataStore
import com.syvavia.Models.MessageDB
import com.syvavia.domain.message.MessageCreateUC
import com.syvavia.thread_.model.MessageTranslation
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Message calls of the app server.
 */
interface MessageRemoteDataStore : UniqueRemoteDataStore {

    fun getTranslation(data: String): Single<MessageTranslation>

    /**
     * sync and upload answer with a Maybe, which may complete without a response, while edit and
     * delete answer through a Single.
     */
    fun sync(message: MessageDB): Maybe<MessageCreateUC.Response>

    fun upload(message: MessageDB): Maybe<MessageCreateUC.Response>

    fun edit(message: MessageDB): Single<MessageCreateUC.Response>

    fun delete(message: MessageDB): Single<MessageCreateUC.Response>
}
