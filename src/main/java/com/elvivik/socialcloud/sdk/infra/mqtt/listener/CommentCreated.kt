package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the comment of a "comment.created" event. */
class CommentCreated : CommentEventListener() {
    override fun getEventName() = "comment.created"
}
