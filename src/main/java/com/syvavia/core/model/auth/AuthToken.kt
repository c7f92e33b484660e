package com.syvavia.core.model.auth

import com.syvavia.common.api.IdentifiableEntity

/**
 * The signed-in user's app tokens. Expiry times are absolute epoch milliseconds (the repository
 * converts the server's lifetimes on merge). One row, under the default id.
 */
class AuthToken(
    override var _id: String = "this_entity_has_no_id"
) : IdentifiableEntity {

    var accessToken: String? = ""
    var accessTokenExpiresIn: Long = 0L
    var refreshToken: String? = ""
    var refreshTokenExpiresIn: Long = 0L

    fun requireAccessToken(): String = accessToken ?: ""

    fun requireRefreshToken(): String = refreshToken ?: ""

    /** Present and not yet expired. */
    fun accessTokenValid(): Boolean =
        requireAccessToken().isNotEmpty() && System.currentTimeMillis() < accessTokenExpiresIn
}
