/*
 * Message deletion events, using inherited persistence and the local-message check.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

class MessageDeleted : MessageEventListener() {
    override fun getEventName () = "message.deleted"
}
