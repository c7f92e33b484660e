/*
 * Reads the current multi-token from tokenMultiRepository directly, without resolving an HTTP
 * endpoint first.
 */
package com.syvavia.core.domain.auth.multitoken

import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.model.auth.AuthTokenMulti

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class AuthTokenMultiCurrent @Inject constructor(private val authDomain: AuthDomain) {

    /**
     * This is the only use case here that chooses a scheduler: the repository read is subscribed
     * on the IO scheduler.
     */
    fun execute(): Single<AuthTokenMulti> =
            authDomain.tokenMultiRepository.current().subscribeOn(Schedulers.io())

}
