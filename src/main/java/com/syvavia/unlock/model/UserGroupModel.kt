package com.syvavia.unlock.model

/** A member of a hub as the member lists show it. */
class UserGroupModel {
    var _id: String? = null
    var firstname: String? = null
    var lastname: String? = null
    var avatar: String? = null
    var position: String? = null
}
