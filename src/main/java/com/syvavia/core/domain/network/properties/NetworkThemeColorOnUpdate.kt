/*
 * Emits the theme color as an Int, first the caller's default and then one value for each
 * properties emission.
 */
package com.syvavia.core.domain.network.properties

import com.syvavia.common.util.Colors
import com.syvavia.core.domain.network.NetworkDomain
import io.reactivex.Flowable
import javax.inject.Inject

class NetworkThemeColorOnUpdate @Inject constructor(
    private val networkDomain: NetworkDomain
) {
    /**
     * The default is also passed to Colors.toColor. Errors from requireThemeColor are not caught
     * here.
     */
    fun execute(defaultThemeColor: Int): Flowable<Int> =
        networkDomain.propertiesRepository.firstFlowable()
            .map { Colors.toColor(it.requireThemeColor(), defaultThemeColor) }
            .startWith(defaultThemeColor)
}
