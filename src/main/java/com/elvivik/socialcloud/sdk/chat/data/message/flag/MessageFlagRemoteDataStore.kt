/*
 * Sends flag and unflag requests for a message through MessageApi, and asks whether the current
 * user flagged it. Each request waits in Single.defer until subscription and takes a fresh API
 * handle.
 */
package com.elvivik.socialcloud.sdk.chat.data.message.flag

import com.elvivik.socialcloud.sdk.chat.data.message.MessageApi
import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import io.reactivex.rxjava3.core.Single

/** The reports (flags) of messages on the server. */
internal class MessageFlagRemoteDataStore {

    private fun api(): MessageApi = AmityHttpClient.get(MessageApi::class)

    fun flagMessage(messageId: String): Single<MessageQueryDto> = Single.defer { api().flagMessage(messageId) }

    fun unflagMessage(messageId: String): Single<MessageQueryDto> = Single.defer { api().unflagMessage(messageId) }

    /** {"isFlagByMe": true|false}. */
    fun isFlaggedByMe(messageId: String): Single<JsonObject> = Single.defer { api().isFlaggedByMe(messageId) }
}
