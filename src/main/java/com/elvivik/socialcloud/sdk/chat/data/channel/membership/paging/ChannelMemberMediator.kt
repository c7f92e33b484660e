/*
 * Fills the local member pages for one channel and filter. The first page is requested by page
 * size and later pages by the server's token, and each answer is persisted through
 * ChannelEventPersister. Pages are stored under ChannelMembershipPagingDao.QUERY_ID with the same
 * ChannelMemberKeyCreator key the paging DAO reads. toRx2 adapts the Rx3 calls to the Rx2 types
 * this base class uses.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging

import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelEventPersister
import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRemoteDataStore
import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.chat.member.AmityChannelMember
import com.syvavia.ekosdk.internal.api.dto.ChannelEventDto
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/** Fetches the pages of a channel's member list or member search. */
internal class ChannelMemberMediator(
    private val channelId: String,
    private val memberships: List<String>,
    private val roles: List<String>,
    private val keyword: String?
) : DynamicQueryStreamMediator<ChannelMembershipEntity, ChannelEventDto, AmityChannelMember>(
    ChannelMembershipPagingDao.QUERY_ID,
    ChannelMemberKeyCreator(channelId, memberships, roles, keyword)
) {

    /**
     * This mediator pushes no live updates; its publisher completes at once.
     */
    override fun provideReactorPublisher(): Flowable<AmityChannelMember> = Flowable.empty()

    override fun getFirstPageRequest(pageSize: Int): Single<ChannelEventDto> = request(QueryOptionsRequestParams(limit = pageSize))

    override fun getFetchByTokenRequest(token: String): Single<ChannelEventDto> = request(QueryOptionsRequestParams(token = token))

    override fun persistResponse(dto: ChannelEventDto): Completable = ChannelEventPersister().persist(dto).toRx2()

    /**
     * The token keeps only the user ids of memberships in this channel, so memberships of other
     * channels in the same answer stay out of this list. Entries with no user id are skipped.
     * These ids are what the DAO pages through, by userId.
     */
    override fun convertResponseToQueryToken(dto: ChannelEventDto): QueryStreamQueryToken =
        QueryStreamQueryToken(
            dynamicQueryStreamKeyCreator,
            dto.paging?.next,
            dto.paging?.previous,
            dto.channelMembershipDtoList.filter { it.channelId == channelId }.mapNotNull { it.userId }
        )

    /**
     * Returning true asks the base class to refresh from the server.
     */
    override fun forceRefresh(): Boolean = true

    private fun request(options: QueryOptionsRequestParams): Single<ChannelEventDto> =
        ChannelRemoteDataStore().queryMembers(channelId, memberships, roles, keyword, options).toRx2()
}
