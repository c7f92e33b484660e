/*
 * Reads the stored network properties once and returns the action color, expanded to six hex
 * digits, or the caller's default.
 */
package com.syvavia.core.domain.network.properties

import com.syvavia.common.util.Colors
import com.syvavia.core.domain.network.NetworkDomain
import io.reactivex.Single
import javax.inject.Inject

class NetworkActionColor @Inject constructor(
    private val networkDomain: NetworkDomain
) {
    fun execute(defaultActionColor: String): Single<String> {
        // Any upstream error, whether from reading properties, requireActionColor or the
        // conversion, is replaced by the default.
        return networkDomain.propertiesRepository.firstSingle()
                .map { Colors.threeDigitsColorToSix(it.requireActionColor()) }
                .onErrorReturnItem(defaultActionColor)
    }
}
