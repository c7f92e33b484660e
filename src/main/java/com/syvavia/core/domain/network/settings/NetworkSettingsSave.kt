/*
 * Replaces the stored network settings with the given JSON. createOrUpdate's Completable is
 * subscribed only after clear completes, so a failing clear skips the write.
 */
package com.syvavia.core.domain.network.settings

import com.syvavia.core.domain.network.NetworkDomain
import io.reactivex.Completable
import org.json.JSONObject
import javax.inject.Inject

class NetworkSettingsSave @Inject constructor(
    private val networkDomain: NetworkDomain
) {

    fun execute(json: JSONObject): Completable =
        networkDomain.settingsRepository
            .clear()
            .andThen(networkDomain.settingsRepository.createOrUpdate(json))
}
