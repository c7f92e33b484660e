package com.syvavia.crypto.kms

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import io.realm.RealmConfiguration
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap

/**
 * The key store: keys (AES-256) by alias, created on first use and kept in private preferences;
 * the keys in use are cached in memory until clearCache() (e.g. when the app goes to the
 * background). Its own Realm file is named by getRealmConfig().
 */
class KMS private constructor(private val preferences: SharedPreferences) {

    private val cache = ConcurrentHashMap<String, ByteArray>()

    /** The key stored under the alias; a new random one when there is none yet. */
    fun key(alias: String): ByteArray = synchronized(this) { cache.getOrPut(alias) {
        val stored = preferences.getString(alias, null)
        if (stored != null) {
            Base64.decode(stored, Base64.NO_WRAP)
        } else {
            ByteArray(KEY_BYTES).also { key ->
                SecureRandom().nextBytes(key)
                preferences.edit().putString(alias, Base64.encodeToString(key, Base64.NO_WRAP)).apply()
            }
        }
    } }

    fun clearCache() {
        cache.clear()
    }

    companion object {
        private const val PREFERENCES = "com.syvavia.kms"
        private const val REALM = "kms.realm"
        private const val KEY_BYTES = 32

        @Volatile
        private var instance: KMS? = null

        @JvmStatic
        fun initialize(context: Context) {
            instance = KMS(context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE))
        }

        @JvmStatic
        fun get(): KMS = instance ?: throw IllegalStateException("KMS.initialize() was not called")

        @JvmStatic
        fun getRealmConfig(): RealmConfiguration =
            RealmConfiguration.Builder().name(REALM).deleteRealmIfMigrationNeeded().build()
    }
}
