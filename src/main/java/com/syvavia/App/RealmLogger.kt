package com.syvavia.App

import com.syvavia.crypto.PinLock
import com.syvavia.crypto.RealmEncryption
import io.realm.Realm
import io.realm.RealmConfiguration

/**
 * The app's Realm: its configuration (file name and encryption key as the PIN lock set them up)
 * and instances of it.
 */
object RealmLogger {

    private const val SCHEMA_VERSION = 1L
    private const val CACHE_REALM = "cache.realm"

    @JvmStatic
    fun getConfigBuilder(): RealmConfiguration.Builder {
        val builder = RealmConfiguration.Builder()
            .name(RealmEncryption.realmFile(Eko.get()).get() ?: RealmEncryption.REALM_1)
            .schemaVersion(SCHEMA_VERSION)
            .deleteRealmIfMigrationNeeded()
        if (PinLock.hasRealmKey()) {
            builder.encryptionKey(PinLock.getRealmKey())
        }
        return builder
    }

    @JvmStatic
    fun getCacheConfigBuilder(): RealmConfiguration.Builder =
        RealmConfiguration.Builder()
            .name(CACHE_REALM)
            .schemaVersion(SCHEMA_VERSION)
            .deleteRealmIfMigrationNeeded()

    @JvmStatic
    fun getConfig(): RealmConfiguration = getConfigBuilder().build()

    /** A Realm instance of the app's database; the caller closes it. */
    @JvmStatic
    fun getInstance(): Realm = Realm.getInstance(getConfig())

    @JvmStatic
    fun close(realm: Realm?) {
        if (realm != null && !realm.isClosed) {
            realm.close()
        }
    }

    /** Compacts the database file; only when no instance of it is open. */
    @JvmStatic
    fun compactRealmDB(): Boolean {
        val config = getConfig()
        return Realm.getGlobalInstanceCount(config) == 0 && Realm.compactRealm(config)
    }
}
