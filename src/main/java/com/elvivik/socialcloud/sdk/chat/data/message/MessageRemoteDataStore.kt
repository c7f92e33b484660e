/*
 * Wraps MessageApi's message endpoints; each call returns the server's message answer for the
 * caller to persist. Every request is built inside Single.defer, so nothing is sent until
 * subscription, and a fresh API handle is taken each time. No scheduler is set here.
 */
package com.elvivik.socialcloud.sdk.chat.data.message

import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.CreateMessageRequest
import com.syvavia.ekosdk.internal.api.socket.request.MessageUpdateDataRequest
import io.reactivex.rxjava3.core.Single

/** The messages on the server. */
internal class MessageRemoteDataStore {

    /**
     * Taken from the shared HTTP client on every call.
     */
    private fun api(): MessageApi = AmityHttpClient.get(MessageApi::class)

    fun getMessage(messageId: String): Single<MessageQueryDto> = Single.defer { api().getMessage(messageId) }

    /** Sends a message; [referenceId] is the id the device gave it (its local copy's id). */
    fun createMessage(
        referenceId: String,
        parentId: String?,
        subChannelId: String,
        fileId: String?,
        type: String,
        data: JsonObject,
        tags: AmityTags,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>
    ): Single<MessageQueryDto> = Single.defer {
        // The fileId is written into a copy of data as well as sent as its own field, leaving the
        // caller's object unchanged. A fileId already in data is replaced by the argument.
        api().createMessage(
            CreateMessageRequest(
                referenceId = referenceId,
                subChannelId = subChannelId,
                parentId = parentId,
                dataType = type,
                data = data.deepCopy().apply { fileId?.let { addProperty("fileId", it) } },
                fileId = fileId,
                tags = tags.toList(),
                metadata = metadata,
                mentionees = mentionees
            )
        )
    }

    fun updateMessage(
        messageId: String,
        data: JsonObject?,
        tags: AmityTags?,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>?
    ): Single<MessageQueryDto> = Single.defer {
        // Null arguments, tags included, are sent as nulls.
        api().updateMessage(messageId, MessageUpdateDataRequest(data, tags?.toList(), metadata, mentionees))
    }

    fun deleteMessage(messageId: String): Single<MessageQueryDto> = Single.defer { api().deleteMessage(messageId) }

    /** A page of a sub-channel's messages: the first one by [limit], later ones by [token]. */
    fun queryMessages(
        subChannelId: String,
        isFilterByParentId: Boolean,
        parentId: String?,
        isDeleted: Boolean?,
        includingTags: AmityTags,
        excludingTags: AmityTags,
        type: String?,
        limit: Int? = null,
        apiKey: String,
        token: String? = null
    ): Single<MessageQueryDto> = Single.defer {
        // Empty tag sets are sent as null rather than as empty lists. sortBy carries the sort
        // option's api key. limit and token both default to null; MessageMediator passes the limit
        // for the first page and only the token after that.
        api().queryMessages(
            subChannelId = subChannelId,
            filterByParentId = isFilterByParentId,
            parentId = parentId,
            isDeleted = isDeleted,
            tags = includingTags.toList().takeIf { it.isNotEmpty() },
            excludeTags = excludingTags.toList().takeIf { it.isNotEmpty() },
            dataType = type,
            limit = limit,
            sortBy = apiKey,
            token = token
        )
    }
}
