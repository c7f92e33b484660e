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

    private fun <T> Task<T>.asCompletable(): Completable = Completable.create { emitter ->
        addOnSuccessListener { emitter.onComplete() }
        addOnFailureListener { emitter.onError(it) }
    }
}
