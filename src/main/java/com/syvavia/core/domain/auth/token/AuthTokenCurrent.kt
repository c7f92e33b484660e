/*
 * Reads the current auth token from the token repository, subscribed on the io scheduler so the
 * read leaves the calling thread.
 */
package com.syvavia.core.domain.auth.token

import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.model.auth.AuthToken
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class AuthTokenCurrent @Inject constructor(private val authDomain: AuthDomain){

    fun execute(): Single<AuthToken> = authDomain.tokenRepository.current()
        .subscribeOn(Schedulers.io())
}
