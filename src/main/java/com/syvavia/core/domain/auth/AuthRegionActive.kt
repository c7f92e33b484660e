package com.syvavia.core.domain.auth

import com.syvavia.core.model.auth.AuthRegion
import io.reactivex.Single
import javax.inject.Inject

/** The region the user signs in to; the given default when none is stored. */
class AuthRegionActive @Inject constructor(private val authDomain: AuthDomain) {

    fun execute(defaultRegion: AuthRegion): Single<AuthRegion> =
        authDomain.regionRepository.activeSingle().onErrorReturnItem(defaultRegion)
}
