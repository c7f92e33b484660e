package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the comment of a "comment.deleted" event. */
class CommentDeleted : CommentEventListener() {
    override fun getEventName() = "comment.deleted"
}
