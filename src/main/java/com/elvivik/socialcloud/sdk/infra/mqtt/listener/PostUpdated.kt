package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the post of a "post.updated" event. */
class PostUpdated : PostEventListener() {
    override fun getEventName() = "post.updated"
}
