package com.syvavia.signin.auto

import com.syvavia.core.domain.auth.signin.AuthSignInWithCode
import com.syvavia.core.domain.auth.signin.AuthSignInWithSelectNetwork
import com.syvavia.core.domain.auth.signin.AuthSignInWithTrue
import javax.inject.Inject

/** Signing in without the sign-in screen: with a link's code, a picked network, or the provider. */
class SignInAutoDomain @Inject internal constructor(
    val authWithCode: AuthSignInWithCode,
    internal val authWithSelectNetwork: AuthSignInWithSelectNetwork,
    internal val authWithTrue: AuthSignInWithTrue
)
