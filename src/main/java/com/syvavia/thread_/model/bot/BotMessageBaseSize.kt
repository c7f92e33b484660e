package com.syvavia.thread_.model.bot

import io.realm.RealmObject

/**
 * The size an image map's action areas are measured against.
 */
open class BotMessageBaseSize : RealmObject() {
    var width: Int = 0
    var height: Int = 0
}
