/*
 * Erases stored account data and auth tokens together; mergeArray subscribes to both erasures at
 * once, completing after both finish and failing if either fails.
 */
package com.syvavia.core.domain.database

import com.syvavia.core.domain.account.AccountDomain
import com.syvavia.core.domain.auth.AuthDomain

import io.reactivex.Completable

import javax.inject.Inject

@Deprecated("use logout uc to erase")
class EraseLocalDatabases @Inject constructor(
    private val accountDomain: AccountDomain,
    private val authDomain: AuthDomain
) {

    fun execute(): Completable {
        return Completable.mergeArray(
            accountDomain.repository.erase(),
            authDomain.tokenRepository.erase()
        )
    }
}
