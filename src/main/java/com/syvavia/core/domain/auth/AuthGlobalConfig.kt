package com.syvavia.core.domain.auth

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import com.syvavia.core.model.auth.AuthGlobalConfig as AuthGlobalConfigModel

/**
 * The sign-in methods the start-up configuration turns on: emits once one is stored, and again
 * after each start-up sync.
 */
class AuthGlobalConfig @Inject constructor(private val authDomain: AuthDomain) {

    fun execute(): Flowable<AuthGlobalConfigModel> =
        authDomain.globalRepository.currentFlowable().subscribeOn(Schedulers.io())
}
