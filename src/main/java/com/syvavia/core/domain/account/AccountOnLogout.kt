/*
 * Emits a signal whenever the combined count of single-network and multi-network tokens falls to
 * zero.
 */
package com.syvavia.core.domain.account

import com.syvavia.core.domain.auth.AuthDomain

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

import javax.inject.Inject

class AccountOnLogout @Inject
constructor(private val authDomain: AuthDomain) {

    // combineLatest waits for both counts and then sums them. The first sum is skipped, so an
    // empty store at subscribe time does not fire. For example, sums 0, 1, 0 emit one signal, from
    // the last 0.
    fun execute(): Flowable<Any> {
        return Flowable.combineLatest(authDomain.tokenRepository.countFlowable(),
                authDomain.tokenMultiRepository.countFlowable(),
                BiFunction<Int, Int, Int> { singleTokenCount, multiTokenCount ->
                    singleTokenCount + multiTokenCount
                })
                .skip(elementsCountToSkip())
                .filter { count -> count == 0 }
                .map { Any() }
    }

    private fun elementsCountToSkip(): Long {
        return 1L
    }
}
