/*
 * Backs chat message operations by coordinating a local message store, a remote message service,
 * file uploads and MessageQueryPersister, which writes server responses into the local store.
 * Sending a message first writes a local preview row, optionally uploads its file, then calls the
 * server, moving the row through UPLOADING, SYNCING and SYNCED, or to FAILED on an error. Edits,
 * deletes, flags and page loads go to the server first and then persist the reply. Observe methods
 * read only from the local store and map entities to AmityMessage with MessageModelMapper, and
 * paging pairs a remote mediator with a local paging source.
 */
package com.elvivik.socialcloud.sdk.chat.data.message

import android.net.Uri
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.elvivik.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.api.chat.message.query.AmityMessageQuerySortOption
import com.elvivik.socialcloud.sdk.chat.data.message.flag.MessageFlagLocalDataStore
import com.elvivik.socialcloud.sdk.chat.data.message.flag.MessageFlagRemoteDataStore
import com.elvivik.socialcloud.sdk.chat.data.message.paging.MessageMediator
import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.file.FileRepository
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.content.AmityContentFeedType
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.file.AmityFileInfo
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.AmityObjectRepository
import com.syvavia.ekosdk.internal.EkoMessageEntity
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator
import com.syvavia.ekosdk.internal.repository.comment.CommentLoadResult
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * Overrides the four AmityObjectRepository hooks for message entities and adds message-specific
 * operations, all returning RxJava 3 types.
 */
internal class MessageRepository: AmityObjectRepository<EkoMessageEntity, AmityMessage>() {

    companion object {
        /**
         * Data types whose messages carry a file. Both createMessage and createPreviewMessage test
         * membership here, so a type added to this list also needs its own branch in the when
         * expressions of both. Types outside the list skip the upload and go straight to
         * syncMessage.
         */
        internal val fileUploadingTypes = listOf(
                AmityMessage.DataType.IMAGE,
                AmityMessage.DataType.FILE,
                AmityMessage.DataType.AUDIO,
                AmityMessage.DataType.VIDEO
        )
    }

    /**
     * Fetches the message by id from the server and writes the response through
     * MessageQueryPersister; the Completable finishes only after the persist finishes.
     */
    override fun fetchAndSave(objectId: String): Completable = MessageRemoteDataStore().getMessage(objectId)
            .flatMapCompletable {
                MessageQueryPersister().persist(it)
            }

    /**
     * Returns null when the message is absent locally, and returns a present message only if its
     * sync state is SYNCED. For example, a row still in UPLOADING or FAILED makes this throw an
     * AmityException with errorCode UNSUPPORTED instead of returning it.
     */
    override fun queryFromCache(objectId: String): EkoMessageEntity? = MessageLocalDataStore().getMessage(objectId)?.apply {
        if (AmityMessage.State.enumOf(syncState) != AmityMessage.State.SYNCED)
            throw AmityException.create("Observing unsynced object is not supported by Live Object.",
                    cause = null,
                    errorCode = AmityError.UNSUPPORTED)
    }

    /**
     * Streams the local row without the sync-state check that queryFromCache applies.
     */
    override fun observeFromCache(objectId: String): Flowable<EkoMessageEntity> = MessageLocalDataStore().observeMessage(objectId)

    override fun mapper(): ModelMapper<EkoMessageEntity, AmityMessage> = MessageModelMapper()

    /**
     * Sends a new message in three stages: createPreviewMessage writes the local row, file types
     * then upload their file, and syncMessage creates the message on the server. The Completable
     * finishes after the server copy is persisted and the row is SYNCED. A failure in the upload
     * or sync stages leaves the row FAILED and passes the error on.
     */
    fun createMessage(
            subChannelId: String,
            parentId: String?,
            fileUri: Uri?,
            type: String,
            data: JsonObject,
            tags: AmityTags,
            metadata: JsonObject?,
            mentionees: List<AmityMentioneeTarget>
    ): Completable =
            createPreviewMessage(subChannelId, parentId, type, data, tags, fileUri, metadata, mentionees)
                    .flatMapCompletable {
                        // The id comes from the locally created preview, so the upload and the
                        // server request both use it.
                        val messageId = it.messageId
                        // type is a raw string; enumOf converts it so it can be matched against
                        // fileUploadingTypes and the when branches below.
                        val dataType = AmityMessage.DataType.enumOf(type)
                        // Non-file messages have no upload step and pass null as fileId.
                        if (fileUploadingTypes.contains(dataType).not()) {
                            syncMessage(
                                    messageId,
                                    subChannelId,
                                    parentId,
                                    type,
                                    data,
                                    tags,
                                    null,
                                    metadata,
                                    mentionees
                            )
                        } else {
                            // The row is marked UPLOADING before the upload starts;
                            // handleUploadResult later moves it on through syncMessage, or sets it
                            // to FAILED.
                            MessageLocalDataStore()
                                    .updateMessageState(messageId, AmityMessage.State.UPLOADING)
                                    .andThen(when (dataType) {
                                        // fileUri is force-unwrapped for every file type. Each
                                        // upload result goes to handleUploadResult, which starts
                                        // the sync only for a COMPLETE result.
                                        AmityMessage.DataType.IMAGE -> FileRepository().uploadImage(messageId, fileUri!!)
                                                .flatMapCompletable { handleUploadResult(messageId, subChannelId, parentId, type, data, tags, metadata, mentionees, it) }
                                        AmityMessage.DataType.FILE -> FileRepository().uploadFile(messageId, fileUri!!)
                                                .flatMapCompletable { handleUploadResult(messageId, subChannelId, parentId, type, data, tags, metadata, mentionees, it) }
                                        AmityMessage.DataType.AUDIO -> FileRepository().uploadAudio(messageId, fileUri!!)
                                                .flatMapCompletable { handleUploadResult(messageId, subChannelId, parentId, type, data, tags, metadata, mentionees, it) }
                                        // Video is the only upload that also receives a content
                                        // feed type, here MESSAGE.
                                        AmityMessage.DataType.VIDEO -> FileRepository().uploadVideo(messageId, fileUri!!, AmityContentFeedType.MESSAGE)
                                                .flatMapCompletable { handleUploadResult(messageId, subChannelId, parentId, type, data, tags, metadata, mentionees, it) }
                                        else -> Completable.complete()
                                    })
                        }
                    }


    /**
     * Maps one upload result to the next step. COMPLETE passes the uploaded file's fileId into
     * syncMessage. ERROR and CANCELLED mark the row FAILED, then fail with the upload's own error
     * or with a new UNKNOWN error whose text is the type string with its first letter upper-cased
     * followed by " upload cancelled". Any other result subtype completes without changing state.
     */
    private fun <T : AmityFileInfo> handleUploadResult(
            messageId: String,
            subChannelId: String,
            parentId: String?,
            type: String,
            data: JsonObject,
            tags: AmityTags,
            metadata: JsonObject?,
            mentionees: List<AmityMentioneeTarget>,
            uploadResult: AmityUploadResult<out T>
    ): Completable = when (uploadResult) {
        is AmityUploadResult.COMPLETE -> syncMessage(
                messageId,
                subChannelId,
                parentId,
                type,
                data,
                tags,
                uploadResult.file.fileId,
                metadata,
                mentionees
        )
        is AmityUploadResult.ERROR -> MessageLocalDataStore()
                .updateMessageState(messageId, AmityMessage.State.FAILED)
                .andThen(Completable.error(uploadResult.error))
        is AmityUploadResult.CANCELLED -> MessageLocalDataStore()
                .updateMessageState(messageId, AmityMessage.State.FAILED)
                .andThen(Completable.error(AmityException.create("${type.capitalize()} upload cancelled", errorCode = AmityError.UNKNOWN)))
        else -> Completable.complete()
    }

    /**
     * Creates the message on the server under the local messageId and reconciles local state: the
     * row goes to SYNCING, the server response is persisted, and only then is the row set to
     * SYNCED. onErrorResumeNext catches a failure from any of these steps, sets the row to FAILED
     * and re-emits the original error, so callers still see the failure.
     */
    private fun syncMessage(
            messageId: String,
            subChannelId: String,
            parentId: String?,
            type: String,
            data: JsonObject,
            tags: AmityTags,
            fileId: String?,
            metadata: JsonObject?,
            mentionees: List<AmityMentioneeTarget>
    ): Completable = MessageLocalDataStore()
            .updateMessageState(messageId, AmityMessage.State.SYNCING)
            .andThen(
                    MessageRemoteDataStore().createMessage(messageId, parentId, subChannelId, fileId, type, data, tags, metadata, mentionees)
                            .flatMapCompletable {
                                // Persisting before the SYNCED update means the stored server data
                                // is already in place when the state changes.
                                MessageQueryPersister()
                                        .persist(it)
                                        .andThen(
                                                MessageLocalDataStore().updateMessageState(messageId, AmityMessage.State.SYNCED)
                                        )
                            }
            )
            .onErrorResumeNext {
                MessageLocalDataStore()
                        .updateMessageState(messageId, AmityMessage.State.FAILED)
                        .andThen(
                                Completable.error(it)
                        )
            }


    /**
     * Builds the local preview: creates the message row, then a flag record keyed by its message
     * id, and for file types a local file record, and finally emits the created entity. The data
     * type is read back from the stored entity rather than from the type argument.
     */
    private fun createPreviewMessage(
            subChannelId: String,
            parentId: String?,
            type: String,
            data: JsonObject,
            tags: AmityTags,
            fileUri: Uri?,
            metadata: JsonObject?,
            mentionees: List<AmityMentioneeTarget>
    ): Single<EkoMessageEntity> = MessageLocalDataStore()
            .createMessage(subChannelId, parentId, type, data, metadata, tags, fileUri, mentionees)
            .flatMap { message ->
                MessageFlagLocalDataStore().createFlag(message.messageId)
                        .andThen(
                                if (fileUploadingTypes.contains(message.getDataType()).not()) {
                                    // Non-file messages need no local file record.
                                    Completable.complete()
                                } else {
                                    // The file record is keyed by the message id, the same id the
                                    // upload in createMessage receives. A null Uri or a null path
                                    // is stored as an empty path.
                                    FileLocalDataStore().createLocalFile(
                                            message.messageId,
                                            when (message.getDataType()) {
                                                // Only IMAGE, VIDEO and AUDIO map to their own api
                                                // key. Any other data type reaching this branch uses
                                                // FILE's key, and within fileUploadingTypes that can
                                                // only be FILE.
                                                AmityMessage.DataType.IMAGE -> AmityMessage.DataType.IMAGE.apiKey
                                                AmityMessage.DataType.VIDEO -> AmityMessage.DataType.VIDEO.apiKey
                                                AmityMessage.DataType.AUDIO -> AmityMessage.DataType.AUDIO.apiKey
                                                else -> AmityMessage.DataType.FILE.apiKey
                                            }, fileUri?.path ?: "")
                                })
                        .andThen(Single.just(message))
            }

    /**
     * Maps each entity emitted by the local store to AmityMessage; isDeleted is passed through
     * unchanged, null included.
     */
    fun observeLatestMessage(
            subChannelId: String,
            isDeleted: Boolean?
    ): Flowable<AmityMessage> = MessageLocalDataStore()
            .observeLatestMessage(subChannelId, isDeleted)
            .map {
                MessageModelMapper().map(it)
            }


    /**
     * Edits go straight to the server, and null arguments are passed to the remote store as they
     * are. The local copy changes only when the returned response is persisted, and no sync state
     * is touched, unlike createMessage.
     */
    fun updateMessage(
            messageId: String,
            data: JsonObject?,
            tags: AmityTags?,
            metadata: JsonObject?,
            mentionees: List<AmityMentioneeTarget>?
    ): Completable =
            MessageRemoteDataStore()
                    .updateMessage(messageId, data, tags, metadata, mentionees)
                    .flatMapCompletable {
                        MessageQueryPersister().persist(it)
                    }


    /**
     * Chooses server or local deletion by reading the local row. A SYNCED row, or no row at all,
     * yields the real id and goes to the server. For example, a message whose row is FAILED after
     * a failed send is hard-deleted locally with no network call.
     */
    fun deleteMessage(
            messageId: String
    ): Completable = Single.fromCallable {
        // an empty id marks a message that was never synced, so it is only removed locally
        MessageLocalDataStore()
                .getMessage(messageId)
                ?.takeIf { it.syncState != AmityMessage.State.SYNCED.stateName }
                ?.let { "" }
                ?: messageId
    }.flatMapCompletable {
        // A non-empty value means the row is SYNCED or absent locally.
        if (it.isNotEmpty()) {
            // The local row changes only through the persisted server response; it is not
            // hard-deleted on this path.
            MessageRemoteDataStore()
                    .deleteMessage(messageId)
                    .flatMapCompletable {
                        MessageQueryPersister().persist(it)
                    }
        } else {
            MessageLocalDataStore()
                    .hardDeleteMessage(messageId)
        }
    }


    /**
     * Sends the flag to the flag remote store, then persists the returned payload through the
     * message persister, so the local message is updated from the response.
     */
    fun flagMessage(
            messageId: String
    ): Completable =
            MessageFlagRemoteDataStore()
                    .flagMessage(messageId)
                    .flatMapCompletable {
                        MessageQueryPersister().persist(it)
                    }

    /**
     * Same flow as flagMessage, using the unflag call.
     */
    fun unflagMessage(
            messageId: String
    ): Completable =
            MessageFlagRemoteDataStore()
                    .unflagMessage(messageId)
                    .flatMapCompletable {
                        MessageQueryPersister().persist(it)
                    }

    /**
     * Local-only query stream. Every emission is a full list, re-mapped element by element to
     * AmityMessage, with all filters and the sort option forwarded to the local store.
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
    ): Flowable<List<AmityMessage>> = MessageLocalDataStore()
            .observeMessages(
                    subChannelId,
                    isFilterByParentId,
                    parentId,
                    includingTags,
                    excludingTags,
                    isDeleted,
                    type,
                    sortOption
            )
            .map {
                it.map {
                    MessageModelMapper().map(it)
                }
            }


    /**
     * Loads the first page from the server and replaces the cached sub-channel contents with it.
     * All messages of the sub-channel are hard-deleted before the page is persisted. Returns the
     * next-page token, or an empty string when the response has none, together with the page's
     * message ids in response order.
     */
    fun loadFirstPageMessages(
            subChannelId: String,
            sortOption: AmityMessageQuerySortOption,
            parentId: String?,
            isFilterByParentId: Boolean,
            isDeleted: Boolean?,
            includingTags: AmityTags,
            excludingTags: AmityTags,
            type: String?,
            limit: Int
    ): Single<CommentLoadResult> =
            MessageRemoteDataStore()
                    .queryMessages(
                            subChannelId,
                            isFilterByParentId,
                            parentId,
                            isDeleted,
                            includingTags,
                            excludingTags,
                            type,
                            limit,
                            sortOption.apiKey
                    )
                    .flatMap {
                        // The delete must finish before the persist; in the reverse order it would
                        // erase the page just stored.
                        MessageLocalDataStore()
                                .hardDeleteAllFromSubChannel(subChannelId)
                                .andThen(
                                        MessageQueryPersister()
                                                .persist(it)
                                )
                                .andThen(
                                        Single.just(it)
                                )
                    }
                    .map {
                        // Packs the next token and the page's message ids into a
                        // CommentLoadResult.
                        CommentLoadResult(
                                it.token?.next ?: "",
                                it.messages.map {
                                    it.messageId
                                }
                        )
                    }

    /**
     * Loads a later page by token. Unlike loadFirstPageMessages, it does not clear the sub-channel
     * before persisting, so earlier pages stay cached. No limit argument is passed, so
     * queryMessages uses its default for that parameter.
     */
    fun loadMessages(
            subChannelId: String,
            sortOption: AmityMessageQuerySortOption,
            parentId: String?,
            isFilterByParentId: Boolean,
            isDeleted: Boolean?,
            includingTags: AmityTags,
            excludingTags: AmityTags,
            type: String?,
            token: String
    ): Single<CommentLoadResult> = MessageRemoteDataStore()
            .queryMessages(
                    subChannelId,
                    isFilterByParentId,
                    parentId,
                    isDeleted,
                    includingTags,
                    excludingTags,
                    type,
                    token = token,
                    apiKey = sortOption.apiKey
            )
            .flatMap {
                MessageQueryPersister()
                        .persist(it)
                        .andThen(
                                Single.just(it)
                        )
            }
            .map {
                // A missing next token becomes an empty string, as in loadFirstPageMessages.
                CommentLoadResult(
                        it.token?.next ?: "",
                        it.messages.map {
                            it.messageId
                        }
                )
            }

    /**
     * Builds a paged stream in which MessageMediator fetches from the server and the pageSource
     * lambda supplies a local paging source. Both receive the same filters and sort option, so
     * remote fetches and local reads describe one query, and MessageModelMapper converts the
     * entities. Pages hold getDefaultPageSize() items with placeholders enabled, and the result is
     * bridged to RxJava 3 with toRx3. The type enum is reduced to its api key, or null when no
     * type is given.
     */
    fun getMessagePagingData(
            subChannelId: String,
            isFilterByParentId: Boolean,
            parentId: String?,
            includingTags: AmityTags,
            excludingTags: AmityTags,
            isDeleted: Boolean?,
            sortOption: AmityMessageQuerySortOption,
            type: AmityMessage.DataType?
    ): Flowable<PagingData<AmityMessage>> = DynamicQueryStreamPagerCreator(
            config = PagingConfig(
                    pageSize = getDefaultPageSize(),
                    enablePlaceholders = true
            ),
            mediator = MessageMediator(
                    subChannelId,
                    isFilterByParentId,
                    parentId,
                    includingTags,
                    excludingTags,
                    isDeleted,
                    sortOption,
                    type?.apiKey
            ),
            pageSource = {
                MessageLocalDataStore()
                        .getMessagePagingSource(
                                subChannelId,
                                isFilterByParentId,
                                parentId,
                                includingTags,
                                excludingTags,
                                isDeleted,
                                sortOption,
                                type?.apiKey
                        )
            },
            mapper = MessageModelMapper()
    ).create().toRx3()


    /**
     * Streams the newest matching local message, passes the key creator and nonce through to the
     * local store unchanged, and maps each entity.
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
    ): Flowable<AmityMessage> = MessageLocalDataStore()
            .getLatestMessage(
                    subChannelId,
                    isFilterByParentId,
                    parentId,
                    includingTags,
                    excludingTags,
                    isDeleted,
                    type,
                    dynamicQueryStreamKeyCreator,
                    nonce
            )
            .map {
                MessageModelMapper().map(it)
            }

    /**
     * Asks the server and reads the boolean under the isFlagByMe key of the JSON reply; nothing is
     * persisted locally.
     */
    fun isFlaggedByMe(messageId: String): Single<Boolean> {
        return MessageFlagRemoteDataStore()
                .isFlaggedByMe(messageId)
                .map {
                    it["isFlagByMe"].asBoolean
                }
    }

    /**
     * Page size used by getMessagePagingData.
     */
    private fun getDefaultPageSize(): Int = 15
}
