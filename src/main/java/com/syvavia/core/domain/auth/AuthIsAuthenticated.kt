package com.syvavia.core.domain.auth

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** Whether a user is signed in (a refresh token is stored). */
class AuthIsAuthenticated @Inject constructor(private val authDomain: AuthDomain) {

    fun execute(): Single<Boolean> = authDomain.tokenRepository.isSignedIn().subscribeOn(Schedulers.io())
}
