package com.syvavia.thread_.model.bot

import io.realm.RealmList
import io.realm.RealmObject

/**
 * The bot part of a message's meta. [type] says what the bot sent: "text", "image", "audio",
 * "video", "imagemap" or "template" (see [template]); the other fields are those of that kind.
 */
open class BotMessageMeta : RealmObject() {
    var type: String? = null
    var text: String? = null
    var template: BotMessageTemplate? = null
    var baseUrl: String? = null
    var baseSize: BotMessageBaseSize? = null
    var actions: RealmList<BotMessageAction>? = null
    var quickReply: BotMessageQuickReply? = null
    var originalContentUrl: String? = null
    var previewImageUrl: String? = null
    /** Length of audio or video, in milliseconds. */
    var duration: Long = 0
}
