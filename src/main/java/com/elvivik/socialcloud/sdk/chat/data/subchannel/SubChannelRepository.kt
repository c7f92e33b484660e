/*
 * Keeps sub channels in sync between the server and the local store, and exposes them as Rx
 * streams of AmitySubChannel. Writes go to SubChannelRemoteDataStore first. The returned
 * SubChannelListDto is then persisted through SubChannelQueryPersister, and reads come from
 * SubChannelLocalDataStore mapped by SubChannelModelMapper. The AmityObjectRepository overrides
 * supply the fetch, cache lookup, cache observation and mapping steps for one object by id.
 * Deletes also update the local rows, and hard deletes add a tombstone.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import co.elvivik.rxbridge.toRx3

import com.elvivik.socialcloud.sdk.chat.data.subchannel.paging.SubChannelMediator
import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.core.data.tombstone.TombstoneRepository
import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.syvavia.ekosdk.AmityObjectRepository
import com.syvavia.ekosdk.internal.SubChannelEntity
import com.syvavia.ekosdk.internal.TombstoneModelType
import com.syvavia.ekosdk.internal.api.dto.SubChannelListDto
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

internal class SubChannelRepository : AmityObjectRepository<SubChannelEntity, AmitySubChannel>() {

    /**
     * On ITEM_NOT_FOUND the cached row is hard deleted and then the original error is still
     * emitted, so callers see the failure in both branches.
     */
    override fun fetchAndSave(objectId: String): Completable {
        return SubChannelRemoteDataStore()
            .fetchSubChannel(objectId)
            .flatMapCompletable { persistSubChannels(it) }
            .onErrorResumeNext { throwable ->
                // Drop the cached sub channel when the server no longer has it
                if (AmityError.from(throwable) == AmityError.ITEM_NOT_FOUND) {
                    SubChannelLocalDataStore()
                        .hardDelete(objectId)
                        .andThen(Completable.error(throwable))
                } else {
                    Completable.error(throwable)
                }
            }
    }

    override fun queryFromCache(objectId: String): SubChannelEntity? {
        return SubChannelLocalDataStore().getSubChannel(objectId)
    }

    override fun mapper(): ModelMapper<SubChannelEntity, AmitySubChannel> {
        return SubChannelModelMapper()
    }

    override fun observeFromCache(objectId: String): Flowable<SubChannelEntity> {
        return SubChannelLocalDataStore().observe(objectId)
    }

    /**
     * The new sub channel is persisted, then read back from the local store, so the value returned
     * is what the cache holds after persisting.
     */
    fun createSubChannel(channelId: String, name: String): Single<AmitySubChannel> {
        return SubChannelRemoteDataStore()
            .createSubChannel(channelId, name)
            .flatMap {
                persistAndReturnSubChannels(it)
            }
    }

    fun updateSubChannel(subChannelId: String, name: String): Completable {
        return SubChannelRemoteDataStore()
            .updateSubChannel(subChannelId, name)
            .flatMapCompletable {
                persistSubChannels(it)
            }
    }

    /**
     * The response is persisted first, and only its first sub channel decides the local step. With
     * isDeleted false the stream just completes, while a null isDeleted falls through to the
     * delete branches. A hard delete removes the row and then saves an ITEM_NOT_FOUND tombstone,
     * and otherwise the row is soft deleted. An empty response list fails with
     * NoSuchElementException from first().
     */
    fun deleteSubChannel(subChannelId: String, hardDelete: Boolean): Completable {
        return SubChannelRemoteDataStore()
            .deleteSubChannel(subChannelId, hardDelete)
            .flatMap {
                persistSubChannels(it).andThen(Single.just(it.subChannels.first()))
            }
            .flatMapCompletable {
                when {
                    it.isDeleted == false -> Completable.complete()
                    hardDelete -> SubChannelLocalDataStore().hardDelete(subChannelId)
                        .andThen(
                            Completable.defer {
                                // defer builds the tombstone write only once the hard delete has
                                // completed.
                                TombstoneRepository().saveTombstone(
                                    subChannelId,
                                    TombstoneModelType.SUB_CHANNEL,
                                    AmityError.ITEM_NOT_FOUND
                                )
                            }
                        )
                    else -> SubChannelLocalDataStore().softDelete(subChannelId)
                }
            }
    }

    private fun getDefaultPageSize() = 15
    /**
     * excludeMainSubChannel reaches only the mediator, so it shapes what is fetched, while the
     * local page source filters by channelId and isDeleted alone.
     */
    fun getSubChannelPagingData(
        channelId: String,
        excludeMainSubChannel: Boolean,
        isDeleted: Boolean
    ): Flowable<PagingData<AmitySubChannel>> {
        // Pages of 15 with placeholders. The mediator fetches for channelId, and the page source
        // reads the local rows of that channel's stream filtered by isDeleted.
        return DynamicQueryStreamPagerCreator(
            PagingConfig(pageSize = getDefaultPageSize(), enablePlaceholders = true),
            _remoteMediator = SubChannelMediator(channelId, excludeMainSubChannel, isDeleted),
            _pageSourceProvider = { SubChannelLocalDataStore().getSubChannelPagingSource(channelId, isDeleted) },
            mapper = SubChannelModelMapper()
        )
            .create()
            .toRx3()
    }

    /**
     * Filtering by isDeleted and stream key happens in the local store, and each emitted entity is
     * mapped to the public model.
     */
    fun getLatestSubChannel(
        isDeleted: Boolean,
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int
    ): Flowable<AmitySubChannel> {
        return SubChannelLocalDataStore()
            .getLatestSubChannel(isDeleted, dynamicQueryStreamKeyCreator, nonce)
            .map {
                SubChannelModelMapper().map(it)
            }
    }

    /**
     * Only the first emission of the local observation is taken, so the Single fails with
     * NoSuchElementException if that stream completes without emitting.
     */
    internal fun getSubChannel(subChannelId: String): Single<AmitySubChannel> {
        return SubChannelLocalDataStore()
            .observe(subChannelId)
            .firstOrError()
            .map {
                SubChannelModelMapper().map(it)
            }
    }

    internal fun persistSubChannels(dto: SubChannelListDto): Completable {
        return SubChannelQueryPersister().persist(dto)
    }

    internal fun persistAndReturnSubChannels(dto: SubChannelListDto): Single<AmitySubChannel> {
        // The id comes from the first sub channel in the response and is read before persisting. A
        // null id throws on the !! below, and an empty list throws here from first().
        val subChannelId = dto.subChannels.first().subChannelId
        return persistSubChannels(dto)
            .andThen(getSubChannel(subChannelId!!))
    }

}
