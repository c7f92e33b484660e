package com.syvavia.signin.auth

import com.syvavia.core.domain.auth.AuthSAMLAddress
import com.syvavia.core.domain.auth.signin.AuthSignInWithCredentials
import com.syvavia.core.domain.auth.signin.AuthSignInWithGoogle
import com.syvavia.core.domain.auth.signin.AuthSignInWithOneLogin
import com.syvavia.core.domain.auth.signin.AuthSignInWithSAML
import com.syvavia.core.domain.auth.signin.AuthSignInWithTrue
import javax.inject.Inject

/** The sign-in use cases of the sign-in screen. */
class SignInAuthDomain @Inject internal constructor(
    val withCredentials: AuthSignInWithCredentials,
    val withGoogle: AuthSignInWithGoogle,
    val withSAML: AuthSignInWithSAML,
    val withOneLogin: AuthSignInWithOneLogin,
    internal val withTrue: AuthSignInWithTrue,
    val currentSAMLAddressUC: AuthSAMLAddress
)
