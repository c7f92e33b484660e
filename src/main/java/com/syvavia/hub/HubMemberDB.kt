package com.syvavia.hub

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** A member of a hub (gid = the hub's group id), as the hub detail's member list stores it. */
open class HubMemberDB : RealmObject() {
    @PrimaryKey
    var _id: String = ""
    var gid: String? = null
    var firstname: String? = null
    var lastname: String? = null
    var avatar: String? = null
    var role: String? = null
}
