/*
 * Handles channel ban events by running the shared channel persistence first. It then marks each
 * membership in the payload as banned through the membership repository, on the IO scheduler, and
 * logs any error.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.chat.data.channel.membership.ChannelMembershipRepository
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.syvavia.ekosdk.internal.api.dto.ChannelEventDto
import io.reactivex.rxjava3.schedulers.Schedulers

class ChannelBanned : ChannelEventListener() {
    override fun getEventName() = "channel.banned"

    override fun processEvent(dto: ChannelEventDto) {
        super.processEvent(dto)
        dto.channelMembershipDtoList.forEach { membership ->
            ChannelMembershipRepository()
                .handleMembershipBanned(membership.channelId, membership.userId)
                .subscribeOn(Schedulers.io())
                .doOnError { AmityLog.e(it) }
                .subscribe()
        }
    }
}
