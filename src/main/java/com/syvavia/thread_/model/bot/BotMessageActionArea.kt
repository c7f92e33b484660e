package com.syvavia.thread_.model.bot

import io.realm.RealmObject

/**
 * The rectangle of an image-map action, in the coordinates of the map's base size.
 */
open class BotMessageActionArea : RealmObject() {
    var x: Int = 0
    var y: Int = 0
    var width: Int = 0
    var height: Int = 0

    /** True when the point ([px], [py]) lies inside the rectangle (edges included). */
    fun overlaps(px: Int, py: Int): Boolean =
        px >= x && py >= y && px <= x + width && py <= y + height
}
