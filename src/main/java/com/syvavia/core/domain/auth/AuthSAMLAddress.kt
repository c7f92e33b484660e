package com.syvavia.core.domain.auth

import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The SAML identity provider's sign-in address; empty when SAML sign-in is off. */
class AuthSAMLAddress @Inject constructor(private val authDomain: AuthDomain) {

    fun execute(): Maybe<String> =
        authDomain.globalRepository.currentFlowable()
            .firstElement()
            .map { it.requireSamlUrl() }
            .filter { it.isNotEmpty() }
            .subscribeOn(Schedulers.io())
}
