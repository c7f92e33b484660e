package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the post of a "post.deleted" event. */
class PostDeleted : PostEventListener() {
    override fun getEventName() = "post.deleted"
}
