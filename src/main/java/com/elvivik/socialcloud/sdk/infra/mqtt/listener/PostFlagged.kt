package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the post of a "post.flagged" event. */
class PostFlagged : PostEventListener() {
    override fun getEventName() = "post.flagged"
}
