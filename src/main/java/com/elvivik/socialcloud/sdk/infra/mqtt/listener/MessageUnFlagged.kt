package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the message (with its new flag count and flag hash) of a "message.unflagged" event. */
class MessageUnFlagged : MessageEventListener() {
    override fun getEventName() = "message.unflagged"
}
