/*
 * Adapts a message list query to the shared query-stream mediator. It supplies the first-page and
 * token-page server requests, stores each answer through MessageQueryPersister, and lists the ids
 * each page holds. It also provides a stream of newly stored messages that match the query. The
 * same constructor arguments build both the server query and, through MessageKeyCreator, the key
 * the page ids are recorded under.
 */
package com.elvivik.socialcloud.sdk.chat.data.message.paging

import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.chat.message.query.AmityMessageQuerySortOption
import com.elvivik.socialcloud.sdk.chat.data.message.MessageModelMapper
import com.elvivik.socialcloud.sdk.chat.data.message.MessageLocalDataStore
import com.elvivik.socialcloud.sdk.chat.data.message.MessageQueryPersister
import com.elvivik.socialcloud.sdk.chat.data.message.MessageRemoteDataStore
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.EkoMessageEntity
import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.DynamicQueryStreamQueryToken
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Fetches the pages of a sub-channel's message list; new messages of the sub-channel (sent from
 * here or arrived in real time) join the list as they are stored. The stream is numbered
 * [QUERY_ID], as MessagePagingDao reads it.
 */
internal class MessageMediator(
    private val subChannelId: String,
    private val isFilterByParentId: Boolean,
    private val parentId: String?,
    private val includingTags: AmityTags,
    private val excludingTags: AmityTags,
    private val isDeleted: Boolean?,
    private val sortOption: AmityMessageQuerySortOption,
    private val type: String?
) : DynamicQueryStreamMediator<EkoMessageEntity, MessageQueryDto, AmityMessage>(
    QUERY_ID,
    MessageKeyCreator(subChannelId, isFilterByParentId, parentId, includingTags, excludingTags, isDeleted, sortOption, type)
) {

    /**
     * The DAO stream narrows only by sub-channel and deletion state, so the parent, type and tag
     * filters are checked here. With includingTags {a} and excludingTags {b}, a message tagged {a,
     * c} passes and one tagged {a, b} is dropped. The result is converted to RxJava 2 for the
     * mediator.
     */
    override fun provideReactorPublisher(): Flowable<AmityMessage> =
        MessageLocalDataStore().observeLatestMessage(subChannelId, isDeleted)
            .filter { message ->
                (!isFilterByParentId || message.parentId == parentId) &&
                        (type == null || message.type == type) &&
                        message.getTags().containsAll(includingTags) &&
                        message.getTags().none { excludingTags.contains(it) }
            }
            .map { MessageModelMapper().map(it) }
            .toRx2()

    /**
     * The first page is sized by pageSize and sent without a token.
     */
    override fun getFirstPageRequest(pageSize: Int): Single<MessageQueryDto> =
        MessageRemoteDataStore().queryMessages(
            subChannelId, isFilterByParentId, parentId, isDeleted, includingTags, excludingTags, type,
            limit = pageSize, apiKey = sortOption.apiKey
        ).toRx2()

    /**
     * Later pages send only the token, with limit left null.
     */
    override fun getFetchByTokenRequest(token: String): Single<MessageQueryDto> =
        MessageRemoteDataStore().queryMessages(
            subChannelId, isFilterByParentId, parentId, isDeleted, includingTags, excludingTags, type,
            apiKey = sortOption.apiKey, token = token
        ).toRx2()

    override fun persistResponse(dto: MessageQueryDto): Completable = MessageQueryPersister().persist(dto).toRx2()

    /**
     * Page ids use a non-empty referenceId, else messageId. For a message sent from this device,
     * the referenceId is the local id it was created with (see
     * MessageRemoteDataStore.createMessage).
     */
    override fun convertResponseToQueryToken(dto: MessageQueryDto): QueryStreamQueryToken =
        DynamicQueryStreamQueryToken(
            dynamicQueryStreamKeyCreator,
            dto.token?.next,
            dto.token?.previous,
            dto.messages.map { it.referenceId.ifEmpty { it.messageId } }
        )

    override fun forceRefresh(): Boolean = true

    companion object {
        /** The stream number MessagePagingDao reads messages under. */
        const val QUERY_ID = 118
    }
}
