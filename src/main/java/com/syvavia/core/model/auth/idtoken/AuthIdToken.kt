package com.syvavia.core.model.auth.idtoken

import com.syvavia.common.api.IdentifiableEntity

/**
 * The identity provider's tokens (AppAuth): id token, its expiry (epoch ms), the nonce of the
 * request, the serialized AuthState to refresh from, the access token, and the registration token
 * and user the network list returned. One row, under the default id.
 */
class AuthIdToken(
    override var _id: String = "this_entity_has_no_id"
) : IdentifiableEntity {
    var idToken: String? = null
    var idTokenExpiresIn: Long = 0L
    var nonce: String? = null
    var state: String? = null
    var accessToken: String? = null
    var registrationToken: String? = null
    var user: AuthUser? = null

    fun areTokensValid(): Boolean =
        !idToken.isNullOrEmpty() && !accessToken.isNullOrEmpty() &&
            System.currentTimeMillis() < idTokenExpiresIn
}
