/*
 * Reports whether the tutorial was shown before, and marks it as shown as a side effect of every
 * call.
 */
package com.syvavia.core.domain.network.properties

import com.syvavia.core.domain.network.NetworkDomain
import io.reactivex.Single
import javax.inject.Inject

class NetworkTutorialReady @Inject constructor(
    private val networkDomain: NetworkDomain
) {
    fun execute(): Single<Boolean> {
        // The flag is read before marking, so the emitted value reflects the state before this
        // call. If marking fails, the Single errors.
        return networkDomain.propertiesRepository
                .tutorialShownBefore()
                .flatMap { shownBefore ->
                    networkDomain.propertiesRepository.markTutorialAsShown()
                            .andThen(Single.just(shownBefore))
                }
    }
}
