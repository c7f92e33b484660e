package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the post of a "post.approved" event. */
class PostApproved : PostEventListener() {
    override fun getEventName() = "post.approved"
}
