package com.syvavia.core.domain.auth

import com.syvavia.core.model.auth.AuthDomain as AuthDomainModel
import com.syvavia.core.model.auth.AuthRegion
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The regions and sign-in domains the sign-in screen offers, as stored by the start-up sync. */
class AuthSignInOptions @Inject constructor(private val authDomain: AuthDomain) {

    fun regions(): Flowable<List<AuthRegion>> =
        authDomain.regionRepository.allFlowable().subscribeOn(Schedulers.io())

    fun domains(): Flowable<List<AuthDomainModel>> =
        authDomain.domainRepository.allFlowable().subscribeOn(Schedulers.io())
}
