package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the post of a "post.removeReaction" event. */
class PostReactionRemoved : PostEventListener() {
    override fun getEventName() = "post.removeReaction"
}
