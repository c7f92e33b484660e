/*
 * Resets the session for a network switch. It runs the same concurrent wipes as AccountLogout, but
 * calls clearExceptMultiNetworkToken instead of tokenRepository.erase and starts no remote logout.
 */
package com.syvavia.core.domain.account

import com.syvavia.core.domain.auth.AuthDomain

import io.reactivex.Completable

import javax.inject.Inject

class AccountSwitchNetwork @Inject
constructor(private val authDomain: AuthDomain,
            private val accountDomain: AccountDomain) {

    fun execute(): Completable {
        return Completable
                .mergeArray(
                        authDomain.tokenRepository.clear(),
                        accountDomain.repository.erase(),
                        authDomain.tokenRepository.clearExceptMultiNetworkToken()
                )
    }
}
