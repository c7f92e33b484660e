/*
 * Storage of network settings; first() reads them as a Single.
 */
package com.syvavia.core.model.network.settings

import com.syvavia.common.api.UniqueDatabase
import io.reactivex.Single

interface NetworkSettingsDatabase : UniqueDatabase<NetworkSettings> {
    fun first(): Single<NetworkSettings>
}
