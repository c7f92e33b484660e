/*
 * Repository over the network-settings store; it names its entity classes for the base repository
 * and passes first() straight through to the database.
 */
package com.syvavia.core.model.network.settings

import com.syvavia.common.UniqueRepository
import io.reactivex.Single
import javax.inject.Inject

class NetworkSettingsRepository @Inject constructor(
    private val database: NetworkSettingsDatabase
) : UniqueRepository<NetworkSettings>(database) {

    override fun objectClass() = NetworkSettings::class.java

    override fun arrayClass() = Array<NetworkSettings>::class.java

    fun first(): Single<NetworkSettings> = database.first()
}
