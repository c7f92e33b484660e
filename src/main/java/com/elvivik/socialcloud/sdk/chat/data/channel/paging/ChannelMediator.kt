/*
 * Fills the local pages of one channel list. The first page is requested by page size and later
 * pages by the server's token, and each answer is persisted through ChannelEventPersister. Pages
 * are stored under ChannelPagingDao.QUERY_ID with a ChannelKeyCreator key built from the same five
 * arguments that ChannelPagingDao uses to read them back. toRx2 adapts the Rx3 calls to the Rx2
 * types this base class uses.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.paging

import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelEventPersister
import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRemoteDataStore
import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.EkoChannelEntity
import com.syvavia.ekosdk.internal.api.dto.ChannelEventDto
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/** Fetches the pages of a channel list. */
internal class ChannelMediator(
    private val types: Set<AmityChannel.Type>,
    private val filter: AmityChannelFilter,
    private val includingTags: AmityTags,
    private val excludingTags: AmityTags,
    private val isDeleted: Boolean?
) : DynamicQueryStreamMediator<EkoChannelEntity, ChannelEventDto, AmityChannel>(
    ChannelPagingDao.QUERY_ID,
    ChannelKeyCreator(types, filter, includingTags, excludingTags, isDeleted)
) {

    /**
     * This mediator pushes no live updates; its publisher completes at once.
     */
    override fun provideReactorPublisher(): Flowable<AmityChannel> = Flowable.empty()

    override fun getFirstPageRequest(pageSize: Int): Single<ChannelEventDto> = request(QueryOptionsRequestParams(limit = pageSize))

    override fun getFetchByTokenRequest(token: String): Single<ChannelEventDto> = request(QueryOptionsRequestParams(token = token))

    override fun persistResponse(dto: ChannelEventDto): Completable = ChannelEventPersister().persist(dto).toRx2()

    /**
     * The ids keep the order of the answer, and null entries or entries without an id are skipped.
     * Every channel in the answer joins the page, with no filter by type or tag here.
     */
    override fun convertResponseToQueryToken(dto: ChannelEventDto): QueryStreamQueryToken =
        QueryStreamQueryToken(
            dynamicQueryStreamKeyCreator,
            dto.paging?.next,
            dto.paging?.previous,
            dto.channelDtoList.mapNotNull { it?.channelId }
        )

    /**
     * Returning true asks the base class to refresh from the server.
     */
    override fun forceRefresh(): Boolean = true

    /**
     * Types are turned into API keys on each request, in set order; the remote store sends null
     * instead of any empty list.
     */
    private fun request(options: QueryOptionsRequestParams): Single<ChannelEventDto> =
        ChannelRemoteDataStore().queryChannels(
            types.map { it.getApiKey() },
            filter.apiKey,
            includingTags,
            excludingTags,
            isDeleted,
            options
        ).toRx2()
}
