/*
 * Resolves the HTTP address from the active region's config. Because onErrorReturnItem follows
 * map, both a missing region and a requireConfig failure yield defaultHttpAddress.
 */
package com.syvavia.core.domain.socket

import com.syvavia.core.domain.auth.AuthDomain
import javax.inject.Inject

class HttpAddress @Inject constructor(
    private val authDomain: AuthDomain
) {

    fun execute(defaultHttpAddress: String) = authDomain
        .regionRepository
        .activeSingle()
        .map { region ->
            region.requireConfig().http
        }
        .onErrorReturnItem(defaultHttpAddress)
}
