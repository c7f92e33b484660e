package com.syvavia.core.model.contact

/** A user as the welcome message's "user" describes it. */
class Contact {
    var _id: String = ""
    var username: String? = ""
    var firstname: String? = ""
    var lastname: String? = ""
    var avatar: String? = ""
}
