package com.elvivik.socialcloud.sdk.api.chat.subchannel

import com.elvivik.socialcloud.sdk.api.chat.subchannel.query.AmitySubChannelQuery
import com.elvivik.socialcloud.sdk.chat.domain.channel.participation.StartReadingChannelParticipationUseCase
import com.elvivik.socialcloud.sdk.chat.domain.channel.participation.StopReadingChannelParticipationUseCase
import com.elvivik.socialcloud.sdk.chat.domain.subchannel.SubChannelCreateUseCase
import com.elvivik.socialcloud.sdk.chat.domain.subchannel.SubChannelDeleteUseCase
import com.elvivik.socialcloud.sdk.chat.domain.subchannel.SubChannelLiveObjectUseCase
import com.elvivik.socialcloud.sdk.chat.domain.subchannel.SubChannelUpdateUseCase
import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * A repository that provides apis to access sub-channel resource such as query and update sub-channel.
 *
 */
class AmitySubChannelRepository {

    /**
     * Return a sub-channel live object by given sub-channel Id.
     * Flowable will emit types of [AmitySubChannel].
     *
     * @param subChannelId a sub channel Id.
     *
     * @return a live object of [AmitySubChannel].
     *
     */
    fun getSubChannel(subChannelId: String): Flowable<AmitySubChannel> =
        SubChannelLiveObjectUseCase().execute(subChannelId)

    /**
     * Create a sub-channel query builder. The parent channel Id is set on the builder.
     *
     * @return an [AmitySubChannelQuery.Builder] that you can call build() after set all property to finish build a [AmitySubChannelQuery].
     *
     */
    fun getSubChannels(): AmitySubChannelQuery.Builder = AmitySubChannelQuery.Builder()

    /**
     * Create a sub channel in a given channel.
     *
     * @param channelId a parent channel Id.
     * @param displayName a display name of the sub-channel.
     * @return a Single of the created [AmitySubChannel].
     */
    fun createSubChannel(channelId: String,displayName:String): Single<AmitySubChannel> = SubChannelCreateUseCase().execute(channelId,displayName)


    /**
     * Update the display name of a sub-channel.
     *
     * @param subChannelId a sub-channel Id.
     * @param displayName a new display name.
     *
     */
    fun updateSubChannel(subChannelId: String, displayName: String): Completable = SubChannelUpdateUseCase().execute(subChannelId, displayName)


    /**
     * Soft delete a sub-channel.
     *
     * @param subChannelId  an sub-channel Id .
     *
     */
    fun deleteSubChannel(subChannelId: String): Completable = deleteSubChannel(subChannelId, false)


    /**
     * Delete a sub-channel.
     *
     * @param subChannelId an sub-channel Id .
     * @param hardDelete a boolean to indicate whether the sub-channel should be hard deleted.
     *
     */

    fun deleteSubChannel(subChannelId: String, hardDelete: Boolean): Completable =
        SubChannelDeleteUseCase().execute(subChannelId, hardDelete)

    /**
     * Returns Unit, so any result of the use case is dropped and callers have nothing to wait on
     * or observe from this call.
     */
    fun startReading(subChannelId: String) {
        // A new use case is created on every call, and the sub-channel Id is passed unchanged to
        // the channel participation use case.
        StartReadingChannelParticipationUseCase().execute(subChannelId)
    }

    /**
     * Takes the same sub-channel Id as startReading, which this call pairs with.
     */
    fun stopReading(subChannelId: String) {
        // Like startReading, this creates a fresh use case per call and returns nothing to the
        // caller.
        StopReadingChannelParticipationUseCase().execute(subChannelId)
    }
}
