package com.syvavia.config

import android.content.SharedPreferences
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Completable
import org.json.JSONObject

/**
 * Brings the remote feature configuration in: fetch() gets it, activate() makes it the one the
 * app reads (EkoConfig), kept in preferences so it outlives the process.
 */
class EkoConfigManager internal constructor(
    private val preferences: SharedPreferences,
    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
) {

    fun fetch(): Completable = remoteConfig.fetch().asCompletable()

    fun activate(): Completable =
        remoteConfig.activate().asCompletable()
            .andThen(Completable.fromAction {
                val active = JSONObject()
                remoteConfig.getKeysByPrefix("").forEach { key -> active.put(key, remoteConfig.getString(key)) }
                preferences.edit().putString(EkoConfig.ACTIVE_CONFIG, active.toString()).commit()
            })

    /**
     * The app server's latestUpdate (timestamps of what changed on its side), from each welcome
     * message: when it differs from the last one seen, the remote configuration is fetched and
     * activated again in the background. The first one seen is only remembered.
     */
    fun onSocketConnectedDataReceived(latestUpdate: JSONObject?) {
        if (latestUpdate == null) return
        val current = latestUpdate.toString()
        val last = preferences.getString(LAST_LATEST_UPDATE, null)
        if (last == null) preferences.edit().putString(LAST_LATEST_UPDATE, current).apply()
        if (last != null && last != current) {
            fetch().andThen(activate())
                .doOnComplete { preferences.edit().putString(LAST_LATEST_UPDATE, current).apply() }
                .onErrorComplete().subscribe()
        }
    }

    private fun <T> Task<T>.asCompletable(): Completable = Completable.create { emitter ->
        addOnSuccessListener { emitter.onComplete() }
        addOnFailureListener { emitter.onError(it) }
    }

    private companion object {
        const val LAST_LATEST_UPDATE = "last_latest_update"
    }
}
