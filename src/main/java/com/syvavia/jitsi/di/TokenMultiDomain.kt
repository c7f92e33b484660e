package com.syvavia.jitsi.di

import com.syvavia.core.domain.auth.multitoken.AuthTokenMultiCurrent
import javax.inject.Inject

/**
 * The use case that reads the tokens of every network the user is signed in to.
 */
class TokenMultiDomain @Inject constructor(
    val authTokenMultiCurrentUC: AuthTokenMultiCurrent
)
