package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the comment of a "comment.removeReaction" event. */
class CommentReactionRemoved : CommentEventListener() {
    override fun getEventName() = "comment.removeReaction"
}
