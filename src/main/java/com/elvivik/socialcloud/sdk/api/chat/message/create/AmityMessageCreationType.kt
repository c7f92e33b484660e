/*
 * Binds a sub-channel and an optional parent once, then hands out a pre-filled Builder for each
 * message kind. Each method starts a fresh Builder, so calls share no state. The caller finishes
 * the Builder with its public options and build(), then calls send().
 */
package com.elvivik.socialcloud.sdk.api.chat.message.create

import android.net.Uri
import com.google.gson.JsonObject

class AmityMessageCreationType internal constructor(
    private val subChannelId: String,
    private val parentId: String?
) {

    fun text(text: String) = AmityTextMessageCreator.Builder()
        .subChannelId(subChannelId)
        .parentId(parentId)
        .text(text)

    fun file(uri: Uri) = AmityFileMessageCreator.Builder()
        .subChannelId(subChannelId)
        .parentId(parentId)
        .uri(uri)

    fun image(uri: Uri) = AmityImageMessageCreator.Builder()
        .subChannelId(subChannelId)
        .parentId(parentId)
        .uri(uri)

    fun audio(uri: Uri) = AmityAudioMessageCreator.Builder()
        .subChannelId(subChannelId)
        .parentId(parentId)
        .uri(uri)

    fun video(uri: Uri) = AmityVideoMessageCreator.Builder()
        .subChannelId(subChannelId)
        .parentId(parentId)
        .uri(uri)

    /**
     * The JsonObject is kept by reference and later returned unchanged by the creator's getData().
     */
    fun custom(data: JsonObject) = AmityCustomMessageCreator.Builder()
        .subChannelId(subChannelId)
        .parentId(parentId)
        .data(data)

}
