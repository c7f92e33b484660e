/*
 * Base for message event listeners that types payloads as MessageQueryDto and persists them
 * asynchronously, logging any errors. By default, an event is handled only for messages already
 * stored locally.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.chat.data.message.MessageEventPersister
import com.elvivik.socialcloud.sdk.chat.data.message.MessageLocalDataStore
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import io.reactivex.rxjava3.schedulers.Schedulers

abstract class MessageEventListener : MqttEventListener<MessageQueryDto>() {
    override fun getType() = MessageQueryDto::class

    override fun processEvent(dto: MessageQueryDto) {
        MessageEventPersister().persist(dto)
            .subscribeOn(Schedulers.io())
            .doOnError { AmityLog.e(it) }
            .subscribe()
    }

    /**
     * Only the first message's id is checked, and a null list or id yields false.
     */
    override fun shouldProcessEvent(dto: MessageQueryDto): Boolean {
        val messageId = dto.messages?.first()?.messageId
        return messageId?.let { MessageLocalDataStore().hasInLocal(it) } ?: false
    }
}
