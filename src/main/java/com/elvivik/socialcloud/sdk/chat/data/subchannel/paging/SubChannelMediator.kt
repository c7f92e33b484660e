/*
 * Adapts a channel's sub-channel list to the shared query-stream mediator. Page requests go to
 * SubChannelRemoteDataStore and answers are stored by SubChannelQueryPersister. Each page's ids
 * are recorded under the SubChannelKeyCreator key and SubChannelPagingDao.QUERY_ID, which that DAO
 * reads back. The key holds only the channel and the deletion filter; excludeMainSubChannel
 * affects the requests and the live filter, not the key.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel.paging

import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelQueryPersister
import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelRemoteDataStore
import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelRepository
import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel
import com.syvavia.ekosdk.internal.SubChannelEntity
import com.syvavia.ekosdk.internal.api.dto.SubChannelQueryDto
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Fetches the pages of a channel's sub-channel (topic) list; the list is always fetched anew when
 * opened.
 */
internal class SubChannelMediator(
    private val channelId: String,
    private val excludeMainSubChannel: Boolean,
    private val isDeleted: Boolean
) : DynamicQueryStreamMediator<SubChannelEntity, SubChannelQueryDto, AmitySubChannel>(
    SubChannelPagingDao.QUERY_ID,
    SubChannelKeyCreator(channelId, isDeleted)
) {

    // A topic created while the list is shown joins it (the latest may be another channel's: this channel's only).
    override fun provideReactorPublisher(): Flowable<AmitySubChannel> =
        SubChannelRepository().getLatestSubChannel(isDeleted, dynamicQueryStreamKeyCreator, nonce)
            .filter { it.channelId == channelId && !(excludeMainSubChannel && it.subChannelId == mainSubChannelId()) }
            .toRx2()

    /**
     * A blocking read. The main sub-channel id is the channel's internalChannelId, or its
     * channelId when that is empty, and null when the channel row is not stored.
     */
    private fun mainSubChannelId(): String? =
        UserDatabase.get().channelDao().getByIdNow(channelId)?.let { it.internalChannelId.ifEmpty { it.channelId } }

    /**
     * The first page is sized by pageSize and sent without a token.
     */
    override fun getFirstPageRequest(pageSize: Int): Single<SubChannelQueryDto> =
        SubChannelRemoteDataStore()
            .querySubChannels(channelId, excludeMainSubChannel, isDeleted, QueryOptionsRequestParams(limit = pageSize))
            .toRx2()

    /**
     * Later pages send only the token.
     */
    override fun getFetchByTokenRequest(token: String): Single<SubChannelQueryDto> =
        SubChannelRemoteDataStore()
            .querySubChannels(channelId, excludeMainSubChannel, isDeleted, QueryOptionsRequestParams(token = token))
            .toRx2()

    override fun persistResponse(dto: SubChannelQueryDto): Completable = SubChannelQueryPersister().persist(dto).toRx2()

    /**
     * Sub-channels without an id are left out of the page's id list.
     */
    override fun convertResponseToQueryToken(dto: SubChannelQueryDto): QueryStreamQueryToken =
        QueryStreamQueryToken(
            dynamicQueryStreamKeyCreator,
            dto.token?.next,
            dto.token?.previous,
            dto.subChannels.mapNotNull { it.subChannelId }
        )

    override fun forceRefresh(): Boolean = true
}
