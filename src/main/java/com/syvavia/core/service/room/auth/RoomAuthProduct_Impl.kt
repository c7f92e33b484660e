/*
 * Implements RoomAuthProduct by hand: each of the eleven accessors returns one JsonEntityTable
 * bound to a named table of this database's SQLite file, extended with the queries its interface
 * asks for. The tables reach SQLite through a lambda that reads Room's open helper only when used,
 * because Room creates that helper in init(), after this object is built. The same table list
 * defines the schema in createOpenHelper and is emptied by clearAllTables, while
 * clearExceptMultiNetworkToken empties a five-table subset.
 */
package com.syvavia.core.service.room.auth

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.syvavia.core.model.auth.AuthDomain
import com.syvavia.core.model.auth.AuthGlobalConfig
import com.syvavia.core.model.auth.AuthRegion
import com.syvavia.core.model.auth.AuthToken
import com.syvavia.core.model.auth.AuthTokenMulti
import com.syvavia.core.model.auth.amityctoken.AuthAmityCToken
import com.syvavia.core.model.auth.amityctoken.AuthAmityCTokenDatabase
import com.syvavia.core.model.auth.amitypushnotitoken.AuthAmityPushNotiToken
import com.syvavia.core.model.auth.amitypushnotitoken.AuthAmityPushNotiTokenDatabase
import com.syvavia.core.model.auth.amitysctoken.AuthAmitySCToken
import com.syvavia.core.model.auth.amitysctoken.AuthAmitySCTokenDatabase
import com.syvavia.core.model.auth.domain.AuthDomainDatabase
import com.syvavia.core.model.auth.global.AuthGlobalConfigDatabase
import com.syvavia.core.model.auth.idtoken.AuthIdToken
import com.syvavia.core.model.auth.idtoken.AuthIdTokenDatabase
import com.syvavia.core.model.auth.network.AuthNetwork
import com.syvavia.core.model.auth.network.AuthNetworkDatabase
import com.syvavia.core.model.auth.region.AuthRegionDatabase
import com.syvavia.core.model.auth.rnrtoken.AuthRnRToken
import com.syvavia.core.model.auth.rnrtoken.AuthRnRTokenDatabase
import com.syvavia.core.model.auth.token.AuthTokenDatabase
import com.syvavia.core.model.auth.token.AuthTokenMultiDatabase
import com.syvavia.core.service.room.store.JsonEntityTable
import com.syvavia.core.service.room.store.JsonRoomDatabases
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The implementation Room.databaseBuilder looks up for RoomAuthProduct (in place of the code the
 * Room processor would generate): each accessor is a JsonEntityTable over this database's SQLite
 * file.
 */
class RoomAuthProduct_Impl : RoomAuthProduct() {

    /**
     * Read on each use rather than once, because Room's openHelper is still unset while the
     * property initializers below run.
     */
    private val helper: () -> SupportSQLiteOpenHelper = { openHelper }

    private val token = object : JsonEntityTable<AuthToken>(helper, "auth_token", AuthToken::class.java), AuthTokenDatabase {
        override fun current(): Single<AuthToken> = firstSingle()
        override fun count(): Flowable<Int> = countFlowable()
        // Deferred so the row is read at subscription, not when this Completable is built; with no
        // stored row it completes without writing anything.
        override fun clearAccessToken(): Completable = Completable.defer {
            val stored = firstOrNull() ?: return@defer Completable.complete()
            // Only the access token and its expiry are blanked; the rest of the stored row,
            // written back by createOrReplace, is kept as it was.
            stored.accessToken = ""
            stored.accessTokenExpiresIn = 0L
            createOrReplace(stored)
        }
    }

    private val tokenMulti = object : JsonEntityTable<AuthTokenMulti>(helper, "auth_token_multi", AuthTokenMulti::class.java), AuthTokenMultiDatabase {
        override fun current(): Single<AuthTokenMulti> = firstSingle()
        override fun count(): Flowable<Int> = countFlowable()
    }

    private val region = object : JsonEntityTable<AuthRegion>(helper, "auth_region", AuthRegion::class.java), AuthRegionDatabase {
        // Scans every stored region and returns the first whose isActive() is true; when none is
        // active, the Single fails with NoSuchElementException.
        override fun active(): Single<AuthRegion> =
            Single.fromCallable { allNow().firstOrNull { it.isActive() } ?: throw NoSuchElementException("no active region") }
        override fun all(): Flowable<List<AuthRegion>> = observe { allNow() }
    }

    private val domain = object : JsonEntityTable<AuthDomain>(helper, "auth_domain", AuthDomain::class.java), AuthDomainDatabase {
        override fun all(): Flowable<List<AuthDomain>> = observe { allNow() }
    }

    private val globalConfig = object : JsonEntityTable<AuthGlobalConfig>(helper, "auth_global_config", AuthGlobalConfig::class.java), AuthGlobalConfigDatabase {
        // firstOrNull yields null on an empty table, so the nullable form of observe is used,
        // since RxJava 2 streams cannot emit null themselves.
        override fun current(): Flowable<AuthGlobalConfig> = observeNullable { firstOrNull() }
    }

    private val network = object : JsonEntityTable<AuthNetwork>(helper, "auth_network", AuthNetwork::class.java), AuthNetworkDatabase {
        override fun all(): Flowable<List<AuthNetwork>> = observe { allNow() }
    }

    /**
     * Unlike the access token's firstSingle, this table and the four identity-provider token
     * tables below use firstMaybe, whose Maybe may end with no value.
     */
    private val idToken = object : JsonEntityTable<AuthIdToken>(helper, "auth_id_token", AuthIdToken::class.java), AuthIdTokenDatabase {
        override fun current(): Maybe<AuthIdToken> = firstMaybe()
    }

    private val amityCToken = object : JsonEntityTable<AuthAmityCToken>(helper, "auth_amity_c_token", AuthAmityCToken::class.java), AuthAmityCTokenDatabase {
        override fun currentAmityCToken(): Maybe<AuthAmityCToken> = firstMaybe()
    }

    private val amitySCToken = object : JsonEntityTable<AuthAmitySCToken>(helper, "auth_amity_sc_token", AuthAmitySCToken::class.java), AuthAmitySCTokenDatabase {
        override fun currentAmitySCToken(): Maybe<AuthAmitySCToken> = firstMaybe()
    }

    private val amityPushNotiToken = object : JsonEntityTable<AuthAmityPushNotiToken>(helper, "auth_amity_push_noti_token", AuthAmityPushNotiToken::class.java), AuthAmityPushNotiTokenDatabase {
        override fun currentAmityPushNotiToken(): Maybe<AuthAmityPushNotiToken> = firstMaybe()
    }

    private val rnrToken = object : JsonEntityTable<AuthRnRToken>(helper, "auth_rnr_token", AuthRnRToken::class.java), AuthRnRTokenDatabase {
        override fun currentRnRToken(): Maybe<AuthRnRToken> = firstMaybe()
    }

    /**
     * Must stay below the eleven table properties, because Kotlin runs initializers in order and
     * listing them earlier would capture nulls.
     */
    private val tables: List<JsonEntityTable<*>> = listOf(
        token, tokenMulti, region, domain, globalConfig, network, idToken,
        amityCToken, amitySCToken, amityPushNotiToken, rnrToken
    )

    /**
     * Each accessor returns the same table instance on every call.
     */
    override fun authToken(): AuthTokenDatabase = token
    override fun authTokenMulti(): AuthTokenMultiDatabase = tokenMulti
    override fun authRegion(): AuthRegionDatabase = region
    override fun authDomain(): AuthDomainDatabase = domain
    override fun authGlobalConfig(): AuthGlobalConfigDatabase = globalConfig
    override fun authNetwork(): AuthNetworkDatabase = network
    override fun authIdToken(): AuthIdTokenDatabase = idToken
    override fun authAmityCToken(): AuthAmityCTokenDatabase = amityCToken
    override fun authAmitySCToken(): AuthAmitySCTokenDatabase = amitySCToken
    override fun authAmityPushNotiToken(): AuthAmityPushNotiTokenDatabase = amityPushNotiToken
    override fun authRnRToken(): AuthRnRTokenDatabase = rnrToken

    /**
     * Clears five tables, the access token and the four identity-provider tokens, and leaves the
     * other six, including the multi-network token, regions, domains and the id token.
     */
    override fun clearExceptMultiNetworkToken(): Completable = Completable.fromAction {
        JsonRoomDatabases.clear(openHelper, listOf(token, amityCToken, amitySCToken, amityPushNotiToken, rnrToken))
    }

    /**
     * Builds the helper from all eleven table definitions with VERSION as the schema version; the
     * list is read inside a lambda, only when the helper needs it.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        JsonRoomDatabases.openHelper(config, VERSION) { tables.map { it.table } }

    /**
     * Room requires a tracker; this one is given no table names.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this)

    /**
     * Empties all eleven tables; RoomAuthProduct.erase() runs this.
     */
    override fun clearAllTables() {
        JsonRoomDatabases.clear(openHelper, tables)
    }

    companion object {
        const val VERSION = 1
    }
}
