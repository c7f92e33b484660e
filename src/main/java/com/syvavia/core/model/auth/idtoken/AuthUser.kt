package com.syvavia.core.model.auth.idtoken

/**
 * The identity-provider user behind an id token.
 */
class AuthUser {
    var _id: String? = ""
    var firstname: String? = ""
    var lastname: String? = ""
    var email: String? = ""
    var avatar: String? = ""

    fun displayName(): String = listOfNotNull(firstname, lastname).joinToString(" ").trim()
}
