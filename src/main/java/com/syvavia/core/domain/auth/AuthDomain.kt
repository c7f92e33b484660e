package com.syvavia.core.domain.auth

import com.syvavia.core.model.auth.amityctoken.AuthAmityCTokenRepository
import com.syvavia.core.model.auth.amitypushnotitoken.AuthAmityPushNotiTokenRepository
import com.syvavia.core.model.auth.amitysctoken.AuthAmitySCTokenRepository
import com.syvavia.core.model.auth.domain.AuthDomainRepository
import com.syvavia.core.model.auth.global.AuthGlobalConfigRepository
import com.syvavia.core.model.auth.idtoken.AuthIdTokenRepository
import com.syvavia.core.model.auth.network.AuthNetworkRepository
import com.syvavia.core.model.auth.region.AuthRegionRepository
import com.syvavia.core.model.auth.rnrtoken.AuthRnRTokenRepository
import com.syvavia.core.model.auth.token.AuthTokenMultiRepository
import com.syvavia.core.model.auth.token.AuthTokenRepository
import javax.inject.Inject

/**
 * The sign-in use cases' access to everything sign-in stores.
 */
class AuthDomain @Inject constructor(
    val tokenRepository: AuthTokenRepository,
    val tokenMultiRepository: AuthTokenMultiRepository,
    val amityCTokenRepository: AuthAmityCTokenRepository,
    val amitySCTokenRepository: AuthAmitySCTokenRepository,
    val amityPushNotiTokenRepository: AuthAmityPushNotiTokenRepository,
    val rnrTokenRepository: AuthRnRTokenRepository,
    val regionRepository: AuthRegionRepository,
    val domainRepository: AuthDomainRepository,
    val globalRepository: AuthGlobalConfigRepository,
    val networkRepository: AuthNetworkRepository,
    val idTokenRepository: AuthIdTokenRepository
)
