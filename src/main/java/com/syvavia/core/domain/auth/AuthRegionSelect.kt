package com.syvavia.core.domain.auth

import com.syvavia.core.model.auth.AuthRegion
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** Makes the given region the one the user signs in to. */
class AuthRegionSelect @Inject constructor(private val authDomain: AuthDomain) {

    fun execute(region: AuthRegion): Completable =
        authDomain.regionRepository.activate(region).subscribeOn(Schedulers.io())
}
