/*
 * Turns server-pushed forced-logout signals for this device into a local logout, emitting the
 * reason after each one.
 */
package com.syvavia.core.domain.account

import com.syvavia.common.api.Logger
import com.syvavia.core.ClientProperties

import io.reactivex.Flowable

import javax.inject.Inject

class AccountForcedLogout @Inject
constructor(
    private val accountDomain: AccountDomain,
    private val accountLogout: AccountLogout
) {

    // Pairs with isForced false are dropped; a forced pair emits its reason only once
    // AccountLogout completes, and a logout error ends the stream.
    fun execute(logger: Logger, isMultipleNetwork: Boolean, clientProperties: ClientProperties): Flowable<String> {
        return accountDomain.repository
            .onForcedLogout(clientProperties.deviceId())
            .filter { (_, isForced) -> isForced }
            .flatMap { (reason, _) ->
                accountLogout.execute(logger, isMultipleNetwork)
                    .andThen(Flowable.just(reason))
            }
    }
}
