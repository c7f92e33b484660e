/*
 * Loads a user's phone once from the external phone repository and replaces any error with an
 * ExternalPhone built from only the userId.
 */
package com.syvavia.core.domain.external.phone

import com.syvavia.core.domain.external.ExternalDomain
import com.syvavia.core.model.external.phone.ExternalPhone

import io.reactivex.Single

import javax.inject.Inject

class ExternalPhoneById @Inject constructor(
    private val externalDomain: ExternalDomain
) {
    fun execute(userId: String): Single<ExternalPhone> = externalDomain.phoneRepository.singleById(userId)
        .onErrorReturnItem(ExternalPhone(userId))
}
