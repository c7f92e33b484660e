package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the comment of a "comment.addReaction" event. */
class CommentReactionAdded : CommentEventListener() {
    override fun getEventName() = "comment.addReaction"
}
