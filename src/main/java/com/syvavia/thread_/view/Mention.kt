package com.syvavia.thread_.view

import io.realm.RealmObject

/**
 * A mention inside a message text at [indices]: of user [uid] (with the name it showed), or of the
 * whole chat [gid] ("@all").
 */
open class Mention() : RealmObject() {

    var uid: String? = null
    var firstname: String? = null
    var lastname: String? = null
    var gid: String? = null
    var indices: Indices = Indices()

    /** A mention of user [uid]. */
    constructor(uid: String, firstname: String?, lastname: String?, indices: Indices) : this() {
        this.uid = uid
        this.firstname = firstname
        this.lastname = lastname
        this.indices = indices
    }

    /** A mention of everybody in chat [gid]. */
    constructor(gid: String, indices: Indices) : this() {
        this.gid = gid
        this.indices = indices
    }

    val isUserMention: Boolean
        get() = uid != null
}
