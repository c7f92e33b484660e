package com.syvavia.jitsi.di

import com.syvavia.core.domain.auth.idtoken.AuthIdTokenCurrent
import com.syvavia.core.domain.auth.idtoken.AuthIdTokenUpdate
import javax.inject.Inject

/**
 * The identity-provider token use cases: read the stored tokens, store refreshed ones.
 */
class IdTokenDomain @Inject constructor(
    val authIdTokenCurrentUC: AuthIdTokenCurrent,
    val authIdTokenUpdateUC: AuthIdTokenUpdate
)
