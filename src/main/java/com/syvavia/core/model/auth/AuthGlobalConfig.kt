/*
 * Holds the sign-in switches from the start-up configuration. Every field may be null, and each
 * require getter replaces null with a fixed fallback.
 */
package com.syvavia.core.model.auth

import com.syvavia.common.api.IdentifiableEntity

/**
 * Which sign-in methods the start-up configuration turns on. One row, under the default id.
 */
class AuthGlobalConfig(
    var googleSSOEnabled: Boolean? = false,
    var oneSSOEnabled: Boolean? = false,
    var samlUrl: String? = "",
    var idpSSOEnabled: Boolean? = false,
    var usernamePasswordEnabled: Boolean? = true,
    var signUpEnabled: Boolean? = false,
    var forgetPasswordEnabled: Boolean? = true,
    override var _id: String = "this_entity_has_no_id"
) : IdentifiableEntity {

    fun requireGoogleSSOEnabled(): Boolean = googleSSOEnabled ?: false

    fun requireOneSSOEnabled(): Boolean = oneSSOEnabled ?: false

    fun requireSamlUrl(): String = samlUrl ?: ""

    fun requireIdpSSOEnabled(): Boolean = idpSSOEnabled ?: false

    /**
     * Null falls back to true here and for forgetPasswordEnabled, matching their constructor
     * defaults. The other switches fall back to false, and samlUrl falls back to an empty string.
     */
    fun requireUsernamePasswordEnabled(): Boolean = usernamePasswordEnabled ?: true

    fun requireSignUpEnabled(): Boolean = signUpEnabled ?: false

    fun requireForgetPasswordEnabled(): Boolean = forgetPasswordEnabled ?: true
}
