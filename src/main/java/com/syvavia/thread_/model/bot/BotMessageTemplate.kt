package com.syvavia.thread_.model.bot

import io.realm.RealmList
import io.realm.RealmObject

/**
 * The template of a "template" bot message: [type] "buttons" (one column: title, text, image and
 * actions) or "carousel" (several [columns]).
 */
open class BotMessageTemplate : RealmObject() {
    var type: String? = null
    var title: String? = null
    var text: String? = null
    var thumbnailImageUrl: String? = null
    var imageAspectRatio: String? = null
    var imageSize: String? = null
    var imageBackgroundColor: String? = null
    var actions: RealmList<BotMessageAction>? = null
    var columns: RealmList<BotMessageTemplate>? = null
}
