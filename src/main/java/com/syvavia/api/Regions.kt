/*
 * Builds a new default AuthRegion on every call, marked active and default, whose config takes its
 * http and km endpoints from Endpoints.
 */
package com.syvavia.api

import com.syvavia.core.model.auth.AuthConfig
import com.syvavia.core.model.auth.AuthRegion

object Regions {

    fun def(): AuthRegion {
        return AuthRegion().apply {
            config = AuthConfig().apply {
                http = Endpoints.http()
                km = Endpoints.km()
                register = "https://" + ""
                admin = ""
            }
            active = true
            default = true
        }
    }
}
