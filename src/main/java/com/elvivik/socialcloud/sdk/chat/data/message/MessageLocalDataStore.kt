/*
 * Reads and writes message rows through the user database's message DAO. An id can be either kind:
 * lookups try it as a server message id, then as the row's unique id. The write methods wrap DAO
 * work in Completable or Single and run it on the io scheduler. Most of the observing and paging
 * methods return the DAO's own streams and sources without setting a scheduler. createMessage
 * inserts a pending row whose two ids both equal a fresh local id, so either lookup finds it until
 * the server's copy arrives.
 */
package com.elvivik.socialcloud.sdk.chat.data.message

import android.net.Uri
import androidx.paging.PagingSource
import com.elvivik.socialcloud.sdk.api.chat.message.query.AmityMessageQuerySortOption
import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelLocalDataStore
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.EkoMessageEntity
import com.syvavia.ekosdk.internal.api.dto.EkoMentioneesDto
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoAccountCache
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.amity.types.ObjectId
import org.joda.time.DateTime

/**
 * The SDK's stored messages. A message is found by its server id or by its local id (the id the
 * device gave it when sending, kept as the row's unique id).
 */
internal class MessageLocalDataStore {

    /**
     * Looked up on every call instead of being kept in a field, so the store holds no state and a
     * new instance costs nothing.
     */
    private fun dao() = UserDatabase.get().messageDao()

    /**
     * Blocking: runs both lookups of getMessage on the caller's thread.
     */
    fun hasInLocal(messageId: String): Boolean = getMessage(messageId) != null

    /**
     * Tries the server message id first and falls back to the unique id, so callers may pass
     * either kind; null when neither matches. Runs on the calling thread.
     */
    fun getMessage(messageId: String): EkoMessageEntity? =
        dao().getByMessageIdNow(messageId) ?: dao().getByIdNow(messageId)

    /**
     * defer delays the blocking lookup until subscription, which then runs on io. The found row's
     * unique id is observed. If no row matches yet, the given id is used as a unique id, so a row
     * inserted later under that id still shows up.
     */
    fun observeMessage(messageId: String): Flowable<EkoMessageEntity> = Flowable.defer {
        dao().getById(getMessage(messageId)?.uniqueId ?: messageId)
    }.subscribeOn(Schedulers.io())

    /**
     * An empty list completes at once without touching the DAO.
     */
    fun saveMessages(messages: List<EkoMessageEntity>): Completable = Completable.fromAction {
        if (messages.isNotEmpty()) {
            dao().insert(messages)
        }
    }.subscribeOn(Schedulers.io())

    /**
     * The id is not resolved through getMessage: the DAO gets it exactly as passed.
     */
    fun updateMessageState(messageId: String, state: AmityMessage.State): Completable =
        dao().updateSyncState(messageId, state.stateName).subscribeOn(Schedulers.io())

    /**
     * The local copy of a message being sent: stored at once (state CREATED) under a new id, which
     * the server keeps as the message's reference id, so the sent message replaces this copy.
     */
    fun createMessage(
        subChannelId: String,
        parentId: String?,
        type: String,
        data: JsonObject,
        metadata: JsonObject?,
        tags: AmityTags,
        fileUri: Uri?,
        mentionees: List<AmityMentioneeTarget>
    ): Single<EkoMessageEntity> = Single.fromCallable {
        // A new ObjectId in hex, used below as both uniqueId and messageId, so getMessage finds
        // the row by either lookup.
        val localId = ObjectId.get().toHexString()
        val now = DateTime.now()
        // A blocking read, which is allowed here because the callable runs on the io scheduler.
        val subChannel = SubChannelLocalDataStore().getSubChannel(subChannelId)
        val message = EkoMessageEntity().apply {
            uniqueId = localId
            messageId = localId
            this.subChannelId = subChannelId
            // If the sub-channel is not stored, its own id is also stored as the channel id.
            channelId = subChannel?.channelId ?: subChannelId
            // An empty user id is stored when no logged-in user id is cached.
            userId = EkoAccountCache.getMyUserId().get() ?: ""
            this.parentId = parentId
            this.type = type
            // Copied so that adding filePath leaves the caller's object unchanged. A filePath
            // already in the data is kept in place of the Uri's path. A Uri with no path adds
            // nothing.
            this.data = data.deepCopy().apply {
                fileUri?.path?.let { if (!has("filePath")) addProperty("filePath", it) }
            }
            this.metadata = metadata
            setTags(tags)
            this.mentionees = mentionees.map { EkoMentioneesDto(it.type, it.userIds) }
            // One above the sub-channel's highest stored segment, e.g. a highest of 41 gives 42,
            // which places the pending message after the stored ones.
            channelSegment = dao().getHighestSegment(subChannelId) + 1
            // editedAt, createdAt and updatedAt all take the same instant.
            editedAt = now
            createdAt = now
            updatedAt = now
            setState(AmityMessage.State.CREATED)
        }
        // Inserted before it is returned, so observers of the sub-channel see the pending row at
        // once.
        dao().insert(message)
        message
    }.subscribeOn(Schedulers.io())

    /**
     * Deletes by the resolved unique id. An id that matches no row goes to the DAO unchanged.
     */
    fun hardDeleteMessage(messageId: String): Completable = Completable.defer {
        dao().hardDeleteMessage(getMessage(messageId)?.uniqueId ?: messageId)
    }.subscribeOn(Schedulers.io())

    fun hardDeleteAllFromSubChannel(subChannelId: String): Completable = Completable.fromAction {
        dao().hardDeleteAllFromChannel(subChannelId)
    }.subscribeOn(Schedulers.io())

    /**
     * Only the sub-channel and deletion state reach the DAO here, so MessageMediator checks
     * parent, type and tags on each emitted row itself.
     */
    fun observeLatestMessage(subChannelId: String, isDeleted: Boolean?): Flowable<EkoMessageEntity> =
        dao().getLatestMessage(subChannelId, isDeleted)

    /**
     * The single optional type becomes a list, which is empty when type is null.
     */
    fun observeMessages(
        subChannelId: String,
        isFilterByParentId: Boolean,
        parentId: String?,
        includingTags: AmityTags,
        excludingTags: AmityTags,
        isDeleted: Boolean?,
        type: String?,
        sortOption: AmityMessageQuerySortOption
    ): Flowable<List<EkoMessageEntity>> =
        dao().observeMessages(
            subChannelId, isFilterByParentId, parentId, includingTags, excludingTags, isDeleted,
            listOfNotNull(type), sortOption
        )

    /**
     * Reads from the paging DAO rather than the message DAO. Here sortOption comes before type,
     * the reverse of observeMessages.
     */
    fun getMessagePagingSource(
        subChannelId: String,
        isFilterByParentId: Boolean,
        parentId: String?,
        includingTags: AmityTags,
        excludingTags: AmityTags,
        isDeleted: Boolean?,
        sortOption: AmityMessageQuerySortOption,
        type: String?
    ): PagingSource<Int, EkoMessageEntity> =
        UserDatabase.get().messagePagingDao().getMessagePagingSource(
            subChannelId, isFilterByParentId, parentId, includingTags, excludingTags, isDeleted, sortOption, type
        )

    /**
     * The query key's map is reduced to its hash code, so two key creators with equal maps give
     * the same number. The nonce and the current time go to the DAO alongside it.
     */
    fun getLatestMessage(
        subChannelId: String,
        isFilterByParentId: Boolean,
        parentId: String?,
        includingTags: AmityTags,
        excludingTags: AmityTags,
        isDeleted: Boolean?,
        type: String?,
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int
    ): Flowable<EkoMessageEntity> =
        dao().getLatestMessage(
            subChannelId,
            isFilterByParentId,
            parentId,
            includingTags.toTypedArray(),
            excludingTags.toTypedArray(),
            isDeleted,
            listOfNotNull(type),
            dynamicQueryStreamKeyCreator.toMap().hashCode(),
            nonce,
            DateTime.now()
        )
}
