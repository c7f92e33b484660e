/*
 * Resolves the socket address from the active region's config. When the active region cannot be
 * read, it substitutes a region whose config holds defaultHttpAddress.
 */
package com.syvavia.core.domain.socket

import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.model.auth.AuthConfig
import com.syvavia.core.model.auth.AuthRegion
import io.reactivex.Single
import javax.inject.Inject

class SocketAddress @Inject constructor(
    private val authDomain: AuthDomain
) {

    fun execute(defaultHttpAddress: String): Single<String> =
        authDomain
            .regionRepository
            .activeSingle()
            .onErrorReturnItem(defaultRegion(defaultHttpAddress))
            .map { region ->
                region.requireConfig().socketAddress()
            }

    private fun defaultRegion(defaultHttpAddress: String) =
        AuthRegion()
            .apply {
                config = AuthConfig().apply { http = defaultHttpAddress }
            }
}
