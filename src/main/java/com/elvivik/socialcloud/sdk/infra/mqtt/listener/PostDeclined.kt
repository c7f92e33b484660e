package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the post of a "post.declined" event. */
class PostDeclined : PostEventListener() {
    override fun getEventName() = "post.declined"
}
