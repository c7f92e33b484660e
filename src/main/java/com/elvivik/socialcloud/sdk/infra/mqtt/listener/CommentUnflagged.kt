package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the comment of a "comment.unflagged" event. */
class CommentUnflagged : CommentEventListener() {
    override fun getEventName() = "comment.unflagged"
}
