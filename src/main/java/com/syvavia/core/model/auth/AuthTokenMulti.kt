package com.syvavia.core.model.auth

import com.syvavia.common.api.IdentifiableEntity

/**
 * The account-level token of a multi-network sign-in (before a network is selected). One row,
 * under the default id; expiry times are absolute epoch milliseconds.
 */
class AuthTokenMulti(
    override var _id: String = "this_entity_has_no_id"
) : IdentifiableEntity {

    var accessToken: String? = ""
    var accessTokenExpiresIn: Long = 0L
    var refreshToken: String? = ""
    var refreshTokenExpiresIn: Long = 0L

    fun requireAccessToken(): String = accessToken ?: ""

    fun requireRefreshToken(): String = refreshToken ?: ""

    fun accessTokenValid(): Boolean =
        requireAccessToken().isNotEmpty() && System.currentTimeMillis() < accessTokenExpiresIn
}
