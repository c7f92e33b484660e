package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the message (with its new flag count and flag hash) of a "message.flagged" event. */
class MessageFlagged : MessageEventListener() {
    override fun getEventName() = "message.flagged"
}
