package com.syvavia.signin.workspace

import com.syvavia.api.Regions
import com.syvavia.core.model.auth.AuthRegion
import com.syvavia.core.model.auth.region.AuthRegionDatabase
import io.reactivex.Single

/**
 * Where a workspace is registered: the active region's registration page, for the kind of
 * registration (create a workspace, join one, or register through the identity provider).
 */
class SignInWorkspacePresenter(private val regions: AuthRegionDatabase) {

    enum class RegistrationType(val path: String) {
        Create("create"),
        Join("join"),
        True("idp")
    }

    fun registrationAddress(type: RegistrationType): Single<String> =
        regions.active()
            .onErrorReturnItem(Regions.def())
            .map { region -> address(region, type) }

    private fun address(region: AuthRegion, type: RegistrationType): String {
        val config = region.requireConfig()
        val register = config.requireRegister().takeUnless { it.isEmpty() || it == "https://" }
            ?: (config.http.trimEnd('/') + "/register")
        return register.trimEnd('/') + "/" + type.path
    }
}
