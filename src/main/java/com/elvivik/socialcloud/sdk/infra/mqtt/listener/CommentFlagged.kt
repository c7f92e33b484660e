package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the comment of a "comment.flagged" event. */
class CommentFlagged : CommentEventListener() {
    override fun getEventName() = "comment.flagged"
}
