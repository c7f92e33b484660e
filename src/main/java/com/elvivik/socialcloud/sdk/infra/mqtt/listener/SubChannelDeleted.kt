/*
 * Handles "message-feed.deleted" by hard-deleting each listed sub-channel from local storage
 * instead of persisting the payload. The inherited shouldProcessEvent still applies, so deletion
 * runs only when the first sub-channel exists locally.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelLocalDataStore
import com.syvavia.ekosdk.internal.api.dto.SubChannelListDto
import io.reactivex.rxjava3.schedulers.Schedulers

class SubChannelDeleted : SubChannelEventListener() {

    override fun getEventName(): String {
        return "message-feed.deleted"
    }

    override fun processEvent(dto: SubChannelListDto) {
        dto.subChannels.forEach { subChannel ->
            val localDataStore = SubChannelLocalDataStore()
            // A null id is passed as an empty string. Each delete is subscribed separately on the
            // IO scheduler and not awaited.
            localDataStore.hardDelete(subChannel.subChannelId ?: "")
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
    }
}
