/*
 * Reads the stored network properties once and emits their cover photo value.
 */
package com.syvavia.core.domain.network.properties

import com.syvavia.core.domain.network.NetworkDomain
import io.reactivex.Single
import javax.inject.Inject

class NetworkCoverPhoto @Inject constructor(
    private val networkDomain: NetworkDomain
) {
    fun execute(): Single<String> {
        // There is no fallback here, so a read error reaches the subscriber.
        return networkDomain.propertiesRepository.firstSingle()
                .map { it.coverPhoto }
    }
}
