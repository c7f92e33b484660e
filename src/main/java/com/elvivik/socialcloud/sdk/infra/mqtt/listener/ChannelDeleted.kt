/*
 * Channel deletion events, handled entirely by the inherited persistence and filter.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

class ChannelDeleted : ChannelEventListener() {
    override fun getEventName() = "channel.deleted"
}
