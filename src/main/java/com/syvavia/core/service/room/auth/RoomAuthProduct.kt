package com.syvavia.core.service.room.auth

import androidx.room.RoomDatabase
import com.syvavia.common.api.DatabaseEngine
import com.syvavia.core.model.auth.amityctoken.AuthAmityCTokenDatabase
import com.syvavia.core.model.auth.amitypushnotitoken.AuthAmityPushNotiTokenDatabase
import com.syvavia.core.model.auth.amitysctoken.AuthAmitySCTokenDatabase
import com.syvavia.core.model.auth.domain.AuthDomainDatabase
import com.syvavia.core.model.auth.global.AuthGlobalConfigDatabase
import com.syvavia.core.model.auth.idtoken.AuthIdTokenDatabase
import com.syvavia.core.model.auth.network.AuthNetworkDatabase
import com.syvavia.core.model.auth.region.AuthRegionDatabase
import com.syvavia.core.model.auth.rnrtoken.AuthRnRTokenDatabase
import com.syvavia.core.model.auth.token.AuthTokenDatabase
import com.syvavia.core.model.auth.token.AuthTokenMultiDatabase
import io.reactivex.Completable

/**
 * Database of everything sign-in keeps: tokens, regions, domains, the start-up sign-in flags,
 * networks and the identity provider's tokens. It outlives a sign-out of one network
 * (clearExceptMultiNetworkToken) and is wiped by erase().
 */
abstract class RoomAuthProduct : RoomDatabase(), DatabaseEngine {
    abstract fun authToken(): AuthTokenDatabase
    abstract fun authTokenMulti(): AuthTokenMultiDatabase
    abstract fun authRegion(): AuthRegionDatabase
    abstract fun authDomain(): AuthDomainDatabase
    abstract fun authGlobalConfig(): AuthGlobalConfigDatabase
    abstract fun authNetwork(): AuthNetworkDatabase
    abstract fun authIdToken(): AuthIdTokenDatabase
    abstract fun authAmityCToken(): AuthAmityCTokenDatabase
    abstract fun authAmitySCToken(): AuthAmitySCTokenDatabase
    abstract fun authAmityPushNotiToken(): AuthAmityPushNotiTokenDatabase
    abstract fun authRnRToken(): AuthRnRTokenDatabase

    /** Signs out of the current network: every token but the account-level multi-network one. */
    abstract fun clearExceptMultiNetworkToken(): Completable

    override fun erase(): Completable = Completable.fromCallable { clearAllTables() }
}
