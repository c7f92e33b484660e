package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.syvavia.ekosdk.internal.api.dto.EkoPostQueryDto

/** Stores every new post of a "post.created" event: it is not stored here yet. */
class PostCreated : PostEventListener() {
    override fun getEventName() = "post.created"

    override fun shouldProcessEvent(dto: EkoPostQueryDto): Boolean = dto.posts.isNotEmpty()
}
