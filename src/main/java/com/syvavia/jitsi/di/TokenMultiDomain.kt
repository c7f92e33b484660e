package com.syvavia.jitsi.di

import com.syvavia.core.domain.auth.multitoken.AuthTokenMultiCurrent
import com.syvavia.core.domain.auth.multitoken.AuthTokenMultiFresh
import javax.inject.Inject

/**
 * The use cases that read and refresh the tokens of every network the user is signed in to.
 */
class TokenMultiDomain @Inject constructor(
    val authTokenMultiCurrentUC: AuthTokenMultiCurrent,
    val authTokenMultiFreshUC: AuthTokenMultiFresh
)
