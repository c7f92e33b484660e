/*
 * Handles "message.reactionRemoved" events. It tags the payload's first reaction as a "remove" and
 * sets it as the first message's latest reaction. It then persists the whole payload in the
 * background.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.chat.data.message.MessageEventPersister
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import io.reactivex.rxjava3.schedulers.Schedulers

class MessageReactionRemoved : MessageEventListener() {


    override fun getEventName(): String {
        return "message.reactionRemoved"
    }

    override fun processEvent(dto: MessageQueryDto) {
        // first() throws on an empty list, so both reactions and messages need at least one entry;
        // only the first of each is touched.
        val reaction = dto.reactions.first()?.apply {
            this.eventName = "remove"
        }
        dto.messages.first()?.apply {
            this.latestReaction = reaction
        }

        MessageEventPersister().persist(dto)
            .subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                AmityLog.e(throwable)
            }
            .subscribe()
    }
}
