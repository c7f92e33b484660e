/*
 * Shared base for channel event listeners that types payloads as ChannelEventDto and persists them
 * asynchronously through the channel event persister. By default, an event is handled only when
 * its first channel is already stored locally.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelEventPersister
import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelLocalDataStore
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.syvavia.ekosdk.internal.api.dto.ChannelEventDto
import io.reactivex.rxjava3.schedulers.Schedulers

abstract class ChannelEventListener : MqttEventListener<ChannelEventDto>() {
    override fun getType() = ChannelEventDto::class

    override fun processEvent(dto: ChannelEventDto) {
        ChannelEventPersister().persist(dto)
            .subscribeOn(Schedulers.io())
            .doOnError { AmityLog.e(it) }
            .subscribe({}, {})
    }

    /**
     * Returns false when the channel list or its first id is null, so events for unknown channels
     * are skipped.
     */
    override fun shouldProcessEvent(dto: ChannelEventDto): Boolean {
        val channelId = dto.channelDtoList?.first()?.channelId
        return channelId?.let { ChannelLocalDataStore().hasInLocal(it) } ?: false
    }
}
