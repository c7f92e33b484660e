/*
 * Binds "message.updated" and keeps all handling inherited from MessageEventListener.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

class MessageUpdated : MessageEventListener() {

    override fun getEventName(): String {
        return "message.updated"
    }


}
