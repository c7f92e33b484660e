/*
 * Binds "message-feed.updated" and reuses the base persist and local-existence check.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

class SubChannelUpdated : SubChannelEventListener() {

    override fun getEventName(): String {
        return "message-feed.updated"
    }

}
