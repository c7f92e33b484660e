/*
 * Handles "message-feed.created". It overrides the inherited local-existence check so that every
 * created sub-channel payload is processed and persisted.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.syvavia.ekosdk.internal.api.dto.SubChannelListDto

class SubChannelCreated : SubChannelEventListener() {

    override fun getEventName(): String {
        return "message-feed.created"
    }

    override fun shouldProcessEvent(dto: SubChannelListDto): Boolean {
        return true
    }
}
