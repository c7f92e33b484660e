package com.syvavia.core.model.network.properties

import android.content.SharedPreferences
import com.syvavia.common.UniqueRepository
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject

/**
 * The current network's properties. Whether the tutorial was shown is kept in preferences, so a
 * new welcome message (which replaces the properties) does not show it again.
 */
class NetworkPropertiesRepository @Inject constructor(
    private val database: NetworkPropertiesDatabase,
    private val preferences: SharedPreferences
) : UniqueRepository<NetworkProperties>(database) {

    override fun objectClass() = NetworkProperties::class.java

    override fun arrayClass() = Array<NetworkProperties>::class.java

    fun firstSingle(): Single<NetworkProperties> = database.first()

    fun firstFlowable(): Flowable<NetworkProperties> = database.firstFlowable()

    fun tutorialShownBefore(): Single<Boolean> =
        Single.fromCallable { preferences.getBoolean(TUTORIAL_SHOWN, false) }

    fun markTutorialAsShown(): Completable =
        Completable.fromAction { preferences.edit().putBoolean(TUTORIAL_SHOWN, true).apply() }

    companion object {
        private const val TUTORIAL_SHOWN = "network_tutorial_shown"
    }
}
