/*
 * Supplies, through Dagger, the tables of the auth database and the app database, the Retrofit
 * HTTP stores, shared preferences and a few socket parts. Each table provider asks for the
 * RoomAuthProduct or RoomDBProduct built from the Application and returns one of its accessors.
 * The HTTP stores are built from ClientProperties and the bound OkHttpClient through
 * RetrofitProvider. No method here carries a scope annotation, so Dagger calls a provider again
 * for each request. Whether the Room products are shared is then up to RoomAuthProvider and
 * RoomDBProvider.
 */
package com.syvavia.core

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.syvavia.common.api.DatabaseEngine
import com.syvavia.core.model.account.AccountDatabase
import com.syvavia.core.model.account.AccountRemote
import com.syvavia.core.model.auth.amityctoken.AuthAmityCTokenScope
import com.syvavia.core.model.auth.amitypushnotitoken.AuthAmityPushNotiTokenScope
import com.syvavia.core.model.auth.amitysctoken.AuthAmitySCTokenScope
import com.syvavia.core.model.auth.domain.AuthDomainDatabase
import com.syvavia.core.model.auth.global.AuthGlobalConfigDatabase
import com.syvavia.core.model.auth.idtoken.AuthIdTokenDatabase
import com.syvavia.core.model.auth.network.AuthNetworkDatabase
import com.syvavia.core.model.auth.network.AuthNetworkHttpStore
import com.syvavia.core.model.auth.region.AuthRegionDatabase
import com.syvavia.core.model.auth.rnrtoken.AuthRnRTokenScope
import com.syvavia.core.model.auth.token.AuthTokenDatabase
import com.syvavia.core.model.auth.token.AuthTokenFirestore
import com.syvavia.core.model.auth.token.AuthTokenHttpStore
import com.syvavia.core.model.auth.token.AuthTokenMultiDatabase
import com.syvavia.core.model.banner.BannerDatabase
import com.syvavia.core.model.commendation.type.CommendationTypeDatabase
import com.syvavia.core.model.external.invitation.ExternalInvitationDatabase
import com.syvavia.core.model.external.phone.ExternalPhoneDatabase
import com.syvavia.core.model.network.latestupdate.NetworkLatestUpdateDatabase
import com.syvavia.core.model.network.properties.NetworkPropertiesDatabase
import com.syvavia.core.model.network.settings.NetworkSettingsDatabase
import com.syvavia.core.model.notification.settings.NotificationSettingsDatabase
import com.syvavia.core.model.passwordexpiration.PasswordExpirationDatabase
import com.syvavia.core.model.privacy.settings.PrivacySettingsDatabase
import com.syvavia.core.model.socket.SocketRemote
import com.syvavia.core.model.socket.SocketScope
import com.syvavia.core.model.sticker.StickerDatabase
import com.syvavia.core.model.sticker.pack.StickersPackDatabase
import com.syvavia.core.model.tagtype.TagTypeDatabase
import com.syvavia.core.service.retrofit.RetrofitProvider
import com.syvavia.core.service.room.auth.RoomAuthProduct
import com.syvavia.core.service.room.auth.RoomAuthProvider
import com.syvavia.core.service.room.db.RoomDBProduct
import com.syvavia.core.service.room.db.RoomDBProvider
import com.syvavia.service.mqtt.MQTTManager
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient

/**
 * Everything the core use cases need that has no @Inject constructor: the two local databases and
 * their tables, the HTTP stores, preferences, and the socket/MQTT parts (SocketScope). A component
 * that includes it binds Application, ClientProperties and OkHttpClient.
 */
@Module(
    includes = [
        SocketScope::class,
        AuthAmityCTokenScope::class,
        AuthAmitySCTokenScope::class,
        AuthAmityPushNotiTokenScope::class,
        AuthRnRTokenScope::class
    ]
)
/**
 * Holds no fields, so the output of each provider depends only on its parameters and the factories
 * it calls.
 */
class CoreModule {

    // Auth database

    @Provides
    fun roomAuth(app: Application): RoomAuthProduct = RoomAuthProvider.provide(app)

    /**
     * Reads the token table from the auth database product. The auth tables that follow each come
     * from one accessor of that same product type in the same way.
     */
    @Provides
    fun authToken(room: RoomAuthProduct): AuthTokenDatabase = room.authToken()

    /**
     * A separate table from authToken, read from the same auth product.
     */
    @Provides
    fun authTokenMulti(room: RoomAuthProduct): AuthTokenMultiDatabase = room.authTokenMulti()

    @Provides
    fun authRegion(room: RoomAuthProduct): AuthRegionDatabase = room.authRegion()

    @Provides
    fun authDomain(room: RoomAuthProduct): AuthDomainDatabase = room.authDomain()

    @Provides
    fun authGlobalConfig(room: RoomAuthProduct): AuthGlobalConfigDatabase = room.authGlobalConfig()

    @Provides
    fun authNetwork(room: RoomAuthProduct): AuthNetworkDatabase = room.authNetwork()

    @Provides
    fun authIdToken(room: RoomAuthProduct): AuthIdTokenDatabase = room.authIdToken()

    /**
     * Asks RetrofitProvider for an instance built from the client properties and the bound
     * OkHttpClient, then has it create the AuthTokenHttpStore interface. Since the method is
     * unscoped, a new one is made per injection.
     */
    @Provides
    fun authTokenHttp(props: ClientProperties, okHttpClient: OkHttpClient): AuthTokenHttpStore =
        RetrofitProvider.provide(props, okHttpClient).create(AuthTokenHttpStore::class.java)

    /**
     * Built the same way as authTokenHttp, for AuthNetworkHttpStore.
     */
    @Provides
    fun authNetworkHttp(props: ClientProperties, okHttpClient: OkHttpClient): AuthNetworkHttpStore =
        RetrofitProvider.provide(props, okHttpClient).create(AuthNetworkHttpStore::class.java)

    /**
     * Constructed directly with no dependencies, so each injection point gets its own
     * AuthTokenFirestore.
     */
    @Provides
    fun authFirestore(): AuthTokenFirestore = AuthTokenFirestore()

    /**
     * Wraps the SharedPreferences from preferences() below, so reactive reads and direct reads go
     * to the same preferences file.
     */
    @Provides
    fun rxPreferences(preferences: SharedPreferences): RxSharedPreferences = RxSharedPreferences.create(preferences)

    /**
     * Opens the private file named by PREFERENCES. Android keeps one SharedPreferences per name in
     * a process, so repeated injections share its contents.
     */
    @Provides
    fun preferences(app: Application): SharedPreferences =
        app.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    // App database

    @Provides
    fun room(app: Application): RoomDBProduct = RoomDBProvider.provide(app)

    /**
     * RoomDBProduct is itself a DatabaseEngine, so this binds the interface to whatever room()
     * returns.
     */
    @Provides
    fun engine(room: RoomDBProduct): DatabaseEngine = room

    /**
     * The app-database tables below each come from one RoomDBProduct accessor, the same way the
     * auth tables come from RoomAuthProduct.
     */
    @Provides
    fun account(room: RoomDBProduct): AccountDatabase = room.account()

    @Provides
    fun externalInvitation(room: RoomDBProduct): ExternalInvitationDatabase = room.externalInvitation()

    @Provides
    fun externalPhone(room: RoomDBProduct): ExternalPhoneDatabase = room.externalPhone()

    @Provides
    fun networkLatestUpdate(room: RoomDBProduct): NetworkLatestUpdateDatabase = room.networkLatestUpdate()

    @Provides
    fun networkSettings(room: RoomDBProduct): NetworkSettingsDatabase = room.networkSettings()

    @Provides
    fun networkProperties(room: RoomDBProduct): NetworkPropertiesDatabase = room.networkProperties()

    @Provides
    fun privacySettings(room: RoomDBProduct): PrivacySettingsDatabase = room.privacySettings()

    @Provides
    fun notificationSettings(room: RoomDBProduct): NotificationSettingsDatabase = room.notificationSettings()

    @Provides
    fun stickersPack(room: RoomDBProduct): StickersPackDatabase = room.stickersPack()

    @Provides
    fun sticker(room: RoomDBProduct): StickerDatabase = room.sticker()

    @Provides
    fun commendationType(room: RoomDBProduct): CommendationTypeDatabase = room.commendationType()

    @Provides
    fun tagType(room: RoomDBProduct): TagTypeDatabase = room.tagType()

    @Provides
    fun passwordExpiration(room: RoomDBProduct): PasswordExpirationDatabase = room.passwordExpiration()

    /**
     * The accessor on the product is bannerPack(), while the provided type is BannerDatabase.
     */
    @Provides
    fun banner(room: RoomDBProduct): BannerDatabase = room.bannerPack()

    // Socket

    @Provides
    fun accountRemote(remote: SocketRemote): AccountRemote = AccountRemote(remote)

    /**
     * Delegates to SocketScope, one of the included modules, so the MQTT manager is built there
     * and not here.
     */
    @Provides
    fun mqttManager(app: Application): MQTTManager = SocketScope.mqttManager(app)

    companion object {
        // Name of the file opened by preferences(). Changing it points the app at a different
        // file, so values saved under the old name are no longer read.
        const val PREFERENCES = "core_preferences"
    }
}
