package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the post of a "post.unflagged" event. */
class PostUnflagged : PostEventListener() {
    override fun getEventName() = "post.unflagged"
}
