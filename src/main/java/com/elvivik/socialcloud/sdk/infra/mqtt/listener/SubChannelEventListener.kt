/*
 * Provides the shared behaviour for sub-channel events. It declares SubChannelListDto as the
 * payload type. By default it persists the payload through SubChannelQueryPersister on the IO
 * scheduler and logs errors. It processes only sub-channels already stored locally, and subclasses
 * override either step.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelLocalDataStore
import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelQueryPersister
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.syvavia.ekosdk.internal.api.dto.SubChannelListDto
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.reflect.KClass

abstract class SubChannelEventListener : MqttEventListener<SubChannelListDto>() {
    override fun getType(): KClass<SubChannelListDto> {
        return SubChannelListDto::class
    }

    override fun processEvent(dto: SubChannelListDto) {
        SubChannelQueryPersister().persist(dto)
            .subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AmityLog.e(throwable)
            }
            .subscribe()
    }

    override fun shouldProcessEvent(dto: SubChannelListDto): Boolean {
        // Only the first sub-channel is checked, and first() throws on an empty list. A null id
        // yields false, so the event is skipped.
        return dto.subChannels.first().subChannelId?.let { SubChannelLocalDataStore().hasInLocal(it) } ?: false
    }
}
