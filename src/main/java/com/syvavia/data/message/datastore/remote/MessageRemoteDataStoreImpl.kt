/*
 * Talks to the server for messages. Reads fetch a message's JSON or a translation. Sync, edit and
 * delete each pick a per-type transaction from the message type, let it fill a fresh params map
 * from the message, and send that map with the SYNC action on RxEkoStream. Each wraps the reply's
 * first result, as a string, in a MessageCreateUC.Response. Upload hands the whole request to the
 * upload transaction.
 */
package com.syvavia.data.message.datastore.remote

import com.syvavia.Models.MessageDB
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.MessageRequestAction
import com.syvavia.common.model.ModelFilters
import com.syvavia.data.message.datastore.remote.transaction.MessageEditTransaction
import com.syvavia.data.message.datastore.remote.transaction.MessageSyncTransaction
import com.syvavia.data.message.datastore.remote.transaction.MessageUploadTransaction
import com.syvavia.data.message.domain.GetMessageTranslationLegacyUC
import com.syvavia.domain.message.MessageCreateUC
import com.syvavia.thread_.model.MessageTranslation
import com.syvavia.thread_.request.GetNetworkDataLegacyUC
import com.google.common.collect.Maps
import io.reactivex.Maybe
import io.reactivex.Single
import org.json.JSONObject

class MessageRemoteDataStoreImpl : MessageRemoteDataStore {

    override fun getById(id: String): Single<JSONObject> {
        // The legacy network use case loads the message by id, and the filter turns its first
        // result into a JSONObject.
        return GetNetworkDataLegacyUC()
                .execute(MessageDB::class.java, id)
                .map(ModelFilters.RX2_RESULT_1_TO_JSONOBJECT)
    }

    override fun getTranslation(data: String): Single<MessageTranslation> {
        return GetMessageTranslationLegacyUC.execute(data)
    }

    override fun sync(message: MessageDB): Maybe<MessageCreateUC.Response> {
        // Builder.build gives an empty Maybe for types with no sync (audio), so nothing is sent.
        // It gives an error for unknown types.
        return MessageSyncTransaction.Builder.build(message.type)
                .map { transaction ->
                    val params = Maps.newHashMap<String, Any>()

                    // The transaction writes into params in place. Its return value is not needed
                    // here.
                    transaction.run(message, params)

                    // The send is waited on inside map. This blocks whatever thread the chain is
                    // subscribed on until the server replies.
                    RxEkoStream.send(MessageRequestAction.SYNC, params)
                            .toMaybe()
                            .blockingGet()
                }
                .map { result -> MessageCreateUC.Response(result.result1.get().toString()) }
    }

    override fun upload(message: MessageDB): Maybe<MessageCreateUC.Response> {
        // The upload transaction does its own sending. blockingGet waits for its reply inside the
        // chain.
        return MessageUploadTransaction.Builder.build(message.type)
                .map { transaction -> transaction.run(message).blockingGet() }
                .map { response -> MessageCreateUC.Response(response) }
    }

    override fun edit(message: MessageDB): Single<MessageCreateUC.Response> {
        // Edits go out with the same SYNC action as new messages; only the params built by the
        // edit transaction differ.
        return MessageEditTransaction.Builder.edit(message.type)
                .map { transaction ->
                    val params = Maps.newHashMap<String, Any>()

                    transaction.run(message, params)

                    RxEkoStream.send(MessageRequestAction.SYNC, params)
                            .blockingGet()
                }
                .map { result -> MessageCreateUC.Response(result.result1.get().toString()) }
    }

    override fun delete(message: MessageDB): Single<MessageCreateUC.Response> {
        // Deletes likewise reuse the SYNC action. The delete transaction decides what the params
        // say.
        return MessageEditTransaction.Builder.delete(message.type)
                .map { transaction ->
                    val params = Maps.newHashMap<String, Any>()

                    transaction.run(message, params)

                    RxEkoStream.send(MessageRequestAction.SYNC, params)
                            .blockingGet()
                }
                .map { result -> MessageCreateUC.Response(result.result1.get().toString()) }
    }
}
