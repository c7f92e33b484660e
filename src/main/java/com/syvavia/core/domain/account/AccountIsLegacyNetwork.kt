package com.syvavia.core.domain.account

import com.syvavia.common.api.Logger
import com.syvavia.core.domain.auth.AuthDomain

import io.reactivex.Completable

import javax.inject.Inject

/**
 * Use case for checking if the current active network of user has been the legacy network,
 * i.e. no multi-network token is stored, and logging the user out in that case.
 */
class AccountIsLegacyNetwork @Inject
constructor(private val authDomain: AuthDomain,
            private val accountLogout: AccountLogout) {

    // Every emission of a zero multi-network token count triggers a single-network logout. It can
    // fire again each time the count returns to zero.
    fun execute(logger: Logger): Completable {
        return authDomain.tokenMultiRepository
                .countFlowable()
                .filter { multiTokenCounts -> multiTokenCounts == 0}
                .flatMapCompletable { accountLogout.execute(logger, false) }
    }
}
