/*
 * Reads the stored network properties once and returns the theme color, expanded to six hex
 * digits, or the caller's default.
 */
package com.syvavia.core.domain.network.properties

import com.syvavia.common.util.Colors
import com.syvavia.core.domain.network.NetworkDomain
import io.reactivex.Single
import javax.inject.Inject

class NetworkThemeColorGet @Inject constructor(
    private val networkDomain: NetworkDomain
) {
    fun execute(defaultThemeColor: String): Single<String> {
        // Any upstream error, including requireThemeColor throwing, yields defaultThemeColor
        // instead of an error.
        return networkDomain.propertiesRepository.firstSingle()
                .map { Colors.threeDigitsColorToSix(it.requireThemeColor()) }
                .onErrorReturnItem(defaultThemeColor)
    }
}
