/*
 * Bundles the network properties and settings repositories so that network use cases inject a
 * single object.
 */
package com.syvavia.core.domain.network

import com.syvavia.core.model.network.properties.NetworkPropertiesRepository
import com.syvavia.core.model.network.settings.NetworkSettingsRepository
import javax.inject.Inject

class NetworkDomain @Inject constructor(
    val propertiesRepository: NetworkPropertiesRepository,
    val settingsRepository: NetworkSettingsRepository
)
