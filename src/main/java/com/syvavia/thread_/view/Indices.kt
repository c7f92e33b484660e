package com.syvavia.thread_.view

import io.realm.RealmObject

/**
 * A range of a message text: [length] characters from [location].
 */
open class Indices() : RealmObject() {

    var location: Int = 0
    var length: Int = 0

    constructor(location: Int, length: Int) : this() {
        this.location = location
        this.length = length
    }
}
