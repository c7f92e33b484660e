/*
 * Wraps the user database's sub-channel DAOs for existence checks, reads, saves, deletes and
 * paging. Each method calls UserDatabase.get() anew, so the class keeps no state. saveSubChannels
 * defers its write to the IO scheduler. hasInLocal reads on the calling thread, and getSubChannel
 * blocks its caller while the read runs on an IO thread.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel

import androidx.paging.PagingSource

import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.syvavia.ekosdk.internal.SubChannelEntity
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

import org.joda.time.DateTime

class SubChannelLocalDataStore {

    fun hasInLocal(
        subChannelId: String
    ): Boolean {
        // Runs the query on the calling thread, not on a scheduler.
        return UserDatabase.get()
            .subChannelDao()
            .getByIdNow(subChannelId) != null
    }

    /**
     * Nothing is written until the Completable is subscribed, and the save then runs on an IO
     * thread.
     */
    fun saveSubChannels(subChannels: List<SubChannelEntity>): Completable {
        return Completable
            .fromAction {
                UserDatabase.get()
                    .subChannelDao()
                    .save(subChannels)
            }
            .subscribeOn(Schedulers.io())
    }

    fun getSubChannel(subChannelId: String): SubChannelEntity? {
        var subChannel: SubChannelEntity? = null
        // The caller waits in blockingAwait until the IO-thread read finishes. A missing row
        // leaves the result null, and a database error is rethrown by blockingAwait.
        Completable.fromCallable {
            UserDatabase.get()
                .subChannelDao()
                .getByIdNow(subChannelId)
                ?.let {
                    subChannel = it
                }
        }
            .subscribeOn(Schedulers.io())
            .blockingAwait()
        return subChannel
    }

    fun observe(subChannelId: String): Flowable<SubChannelEntity> {
        return UserDatabase.get()
            .subChannelDao()
            .observeSubChanel(subChannelId)
            .map {
                // An empty result becomes an ITEM_NOT_FOUND error, which terminates the Flowable,
                // so a subscriber must resubscribe to see the row once it is saved; if several
                // rows match, only the first is emitted.
                if (it.isEmpty()) throw AmityException.create(
                    "item not found",
                    null,
                    AmityError.ITEM_NOT_FOUND
                ) else it[0]
            }
    }

    /**
     * Unlike saveSubChannels, this and softDelete return the DAO's Completable without
     * subscribeOn.
     */
    fun hardDelete(subChannelId: String): Completable {
        return UserDatabase.get()
            .subChannelDao()
            .deleteById(subChannelId)
    }

    fun softDelete(subChannelId: String): Completable {
        return UserDatabase.get()
            .subChannelDao()
            .softDeleteById(subChannelId)
    }

    fun getSubChannelPagingSource(channelId: String, isDeleted: Boolean): PagingSource<Int, SubChannelEntity> {
        return UserDatabase.get().subChannelPagingDao().getSubChannelPagingSource(channelId, isDeleted)
    }

    fun getLatestSubChannel(
        isDeleted: Boolean,
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int
    ): Flowable<SubChannelEntity> {
        // The key creator is reduced to the hash code of its map, so filter sets with equal maps
        // share a key. DateTime.now() is taken once at call time, not again for each emission.
        return UserDatabase.get().subChannelDao().getLatestSubChannel(
            isDeleted,
            dynamicQueryStreamKeyCreator.toMap().hashCode(),
            nonce,
            DateTime.now()
        )
    }
}
