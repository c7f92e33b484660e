package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the channel of a "channel.updated" event. */
class ChannelUpdated : ChannelEventListener() {
    override fun getEventName() = "channel.updated"
}
