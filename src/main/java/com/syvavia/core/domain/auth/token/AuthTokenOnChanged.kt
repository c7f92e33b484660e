/*
 * Streams the auth token that the token repository holds under a fixed id, subscribing on the io
 * scheduler.
 */
package com.syvavia.core.domain.auth.token

import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.model.auth.AuthToken
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class AuthTokenOnChanged @Inject constructor(private val authDomain: AuthDomain){

    fun execute(): Flowable<AuthToken> = authDomain.tokenRepository.flowableById("this_entity_has_no_id")
            .subscribeOn(Schedulers.io())
}
