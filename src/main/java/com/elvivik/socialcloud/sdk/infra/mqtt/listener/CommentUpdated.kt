package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the comment of a "comment.updated" event. */
class CommentUpdated : CommentEventListener() {
    override fun getEventName() = "comment.updated"
}
