package com.syvavia.core.domain.socket

import com.syvavia.core.domain.auth.AuthDomain
import io.reactivex.Single
import javax.inject.Inject

/** The admin panel address of the active region; the given default when there is none. */
class AdminAddress @Inject constructor(private val authDomain: AuthDomain) {

    fun execute(defaultAdminAddress: String): Single<String> = authDomain
        .regionRepository
        .activeSingle()
        .map { region -> region.requireConfig().requireAdmin().ifEmpty { defaultAdminAddress } }
        .onErrorReturnItem(defaultAdminAddress)
}
