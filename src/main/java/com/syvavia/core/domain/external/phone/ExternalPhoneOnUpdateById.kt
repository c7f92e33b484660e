/*
 * Streams a user's phone updates from the repository. It first emits an ExternalPhone built from
 * only the userId, so subscribers always start with a value.
 */
package com.syvavia.core.domain.external.phone

import com.syvavia.core.domain.external.ExternalDomain
import com.syvavia.core.model.external.phone.ExternalPhone

import io.reactivex.Flowable

import javax.inject.Inject

class ExternalPhoneOnUpdateById @Inject constructor(
    private val externalDomain: ExternalDomain
) {
    fun execute(userId: String): Flowable<ExternalPhone> = externalDomain.phoneRepository.flowableById(userId)
        .startWith(ExternalPhone(userId))
}
