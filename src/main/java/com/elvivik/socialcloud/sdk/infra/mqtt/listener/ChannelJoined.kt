/*
 * Channel joined events, processed even when the channel is not stored locally.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.syvavia.ekosdk.internal.api.dto.ChannelEventDto

class ChannelJoined : ChannelEventListener() {

    override fun getEventName() = "channel.joined"

    override fun shouldProcessEvent(dto: ChannelEventDto) = true
}
