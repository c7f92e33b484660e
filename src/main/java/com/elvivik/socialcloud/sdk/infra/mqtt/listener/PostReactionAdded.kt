package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the post of a "post.addReaction" event. */
class PostReactionAdded : PostEventListener() {
    override fun getEventName() = "post.addReaction"
}
