package com.syvavia.core.domain.auth.idtoken

import com.syvavia.core.domain.auth.AuthDomain
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** Stores the identity provider's fresh tokens (after sign-in or a refresh). */
class AuthIdTokenUpdate @Inject constructor(private val authDomain: AuthDomain) {

    fun execute(idToken: String, idTokenExpiresIn: Long, nonce: String, state: String, accessToken: String): Completable =
        authDomain.idTokenRepository.update(idToken, idTokenExpiresIn, nonce, state, accessToken)
            .subscribeOn(Schedulers.io())

    /** A refresh keeps the nonce of the original request. */
    fun execute(idToken: String, idTokenExpiresIn: Long, state: String, accessToken: String): Completable =
        authDomain.idTokenRepository.update(idToken, idTokenExpiresIn, null, state, accessToken)
            .subscribeOn(Schedulers.io())
}
