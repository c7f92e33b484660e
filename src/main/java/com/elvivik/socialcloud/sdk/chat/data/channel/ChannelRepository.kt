/*
 * Gives AmityObjectRepository the four hooks it needs for single channels: fetch from the server
 * and persist, read the stored row now, observe the stored row, and map rows with
 * ChannelModelMapper. Writes go to the server first, and ChannelEventPersister stores the answer.
 * Create, update and join then read the channel back from the store, so callers get the stored,
 * mapped form and not the raw answer. Channel lists page from the local store while
 * ChannelMediator fetches server pages under the same key.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.elvivik.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.chat.data.channel.paging.ChannelMediator
import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter
import com.elvivik.socialcloud.sdk.model.chat.member.AmityMembershipType
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject
import com.syvavia.ekosdk.AmityObjectRepository
import com.syvavia.ekosdk.internal.EkoChannelEntity
import com.syvavia.ekosdk.internal.api.dto.ChannelEventDto
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoAccountCache
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/** The channels: stored ones, fetched from the server when missing or stale; and their changes. */
internal class ChannelRepository : AmityObjectRepository<EkoChannelEntity, AmityChannel>() {

    /**
     * Completes once the answer is persisted and returns nothing itself; the base class reads the
     * result back through queryFromCache or observeFromCache.
     */
    override fun fetchAndSave(objectId: String): Completable =
        ChannelRemoteDataStore().getChannel(objectId).flatMapCompletable { ChannelEventPersister().persist(it) }

    override fun queryFromCache(objectId: String): EkoChannelEntity? = ChannelLocalDataStore().getChannelNow(objectId)

    override fun observeFromCache(objectId: String): Flowable<EkoChannelEntity> = ChannelLocalDataStore().observeChannel(objectId)

    override fun mapper(): ModelMapper<EkoChannelEntity, AmityChannel> = ChannelModelMapper()

    /** Creates a channel from the request [body] and returns it as stored then. */
    fun createChannel(body: JsonObject): Single<AmityChannel> =
        ChannelRemoteDataStore().createChannel(body).flatMap { persistAndReturnFirst(it) }

    /**
     * Like createChannel, this returns the first channel of the answer as stored after persisting,
     * not the answer object.
     */
    fun updateChannel(channelId: String, body: JsonObject): Single<AmityChannel> =
        ChannelRemoteDataStore().updateChannel(channelId, body).flatMap { persistAndReturnFirst(it) }

    /**
     * The joined channel is read back from the store after the answer is persisted, with the
     * membership that answer carried.
     */
    fun joinChannel(channelId: String): Single<AmityChannel> =
        ChannelRemoteDataStore().joinChannel(channelId).flatMap { persistAndReturnFirst(it) }

    /** Leaves the channel; the user's membership of it becomes "none". */
    fun leaveChannel(channelId: String): Completable =
        ChannelRemoteDataStore().leaveChannel(channelId)
            .flatMapCompletable { ChannelEventPersister().persist(it) }
            .andThen(Completable.fromAction {
                // This runs only after the answer is persisted, so the local "none" replaces
                // whatever membership the answer stored. With no logged-in user id, no row is
                // rewritten and leaving still completes.
                EkoAccountCache.getMyUserId().get()?.let { userId ->
                    UserDatabase.get().channelMembershipDao().updateMembership(channelId, userId, AmityMembershipType.NONE.apiKey)
                }
            }.subscribeOn(Schedulers.io()))

    /**
     * The same five arguments build the mediator and the local paging source, and both turn them
     * into ChannelKeyCreator keys, so the pages the mediator stores are the rows the source reads.
     */
    fun getChannelPagingData(
        types: Set<AmityChannel.Type>,
        filter: AmityChannelFilter,
        includingTags: AmityTags,
        excludingTags: AmityTags,
        isDeleted: Boolean?
    ): Flowable<PagingData<AmityChannel>> =
        DynamicQueryStreamPagerCreator(
            config = PagingConfig(pageSize = DEFAULT_PAGE_SIZE, enablePlaceholders = true),
            mediator = ChannelMediator(types, filter, includingTags, excludingTags, isDeleted),
            pageSource = { ChannelLocalDataStore().getChannelPagingSource(types, filter, includingTags, excludingTags, isDeleted) },
            mapper = ChannelModelMapper()
        ).create().toRx3()

    /**
     * The id is read before anything is persisted, so an answer with no channels fails with
     * MALFORMED_DATA and leaves the store untouched. When several channels come back, only the
     * first is returned.
     */
    internal fun persistAndReturnFirst(dto: ChannelEventDto): Single<AmityChannel> {
        val channelId = dto.channelDtoList.firstOrNull()?.channelId
            ?: return Single.error(AmityException.create("The answer holds no channel", errorCode = AmityError.MALFORMED_DATA))
        return ChannelEventPersister().persist(dto)
            .andThen(Single.fromCallable {
                // The read runs on the io scheduler after the persist completes. A channel the
                // persister did not store gives ITEM_NOT_FOUND instead of a null channel.
                queryFromCache(channelId)?.let { mapper().map(it) }
                    ?: throw AmityException.create("The channel was not stored", errorCode = AmityError.ITEM_NOT_FOUND)
            })
            .subscribeOn(Schedulers.io())
    }
}
