package com.syvavia.core.domain.auth.idtoken

import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.model.auth.idtoken.AuthIdToken
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The stored identity-provider tokens; empty when the user never signed in with the provider. */
class AuthIdTokenCurrent @Inject constructor(private val authDomain: AuthDomain) {

    fun execute(): Maybe<AuthIdToken> = authDomain.idTokenRepository.current().subscribeOn(Schedulers.io())
}
