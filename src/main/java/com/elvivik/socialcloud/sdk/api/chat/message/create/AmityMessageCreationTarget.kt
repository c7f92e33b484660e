package com.elvivik.socialcloud.sdk.api.chat.message.create

/** Where a new message goes: a sub-channel, optionally as a reply to a message. */
class AmityMessageCreationTarget internal constructor(private val subChannelId: String) {

    private var parentId: String? = null

    fun parentId(parentId: String?) = apply { this.parentId = parentId }

    /** The kind of message to send. */
    fun with(): AmityMessageCreationType = AmityMessageCreationType(subChannelId, parentId)
}
