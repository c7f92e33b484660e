/*
 * After the base listener's handling, marks each listed user as unbanned in its own channel.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.chat.data.channel.membership.ChannelMembershipRepository
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.syvavia.ekosdk.internal.api.dto.ChannelEventDto
import io.reactivex.rxjava3.schedulers.Schedulers

/** Handles unban events by persisting the event, then clearing each unbanned membership. */
class ChannelUnBanned : ChannelEventListener() {
    override fun getEventName() = "channel.unbanned"

    override fun processEvent(dto: ChannelEventDto) {
        super.processEvent(dto)
        // Each membership gets its own io subscription, so one failed update is logged, then
        // swallowed by the empty error consumer, and the others still run.
        dto.channelMembershipDtoList.forEach { membership ->
            ChannelMembershipRepository()
                .handleMembershipUnbanned(membership.channelId, membership.userId)
                .subscribeOn(Schedulers.io())
                .doOnError { AmityLog.e(it) }
                .subscribe({}, {})
        }
    }
}
