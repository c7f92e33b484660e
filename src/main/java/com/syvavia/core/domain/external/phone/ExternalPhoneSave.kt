package com.syvavia.core.domain.external.phone

import com.syvavia.core.domain.external.ExternalDomain
import com.syvavia.core.model.external.phone.ExternalPhone
import io.reactivex.Single
import javax.inject.Inject

/** Stores a user's external phone number and gives it back. */
class ExternalPhoneSave @Inject constructor(private val externalDomain: ExternalDomain) {

    fun execute(phone: ExternalPhone): Single<ExternalPhone> =
        externalDomain.phoneRepository.createOrReplace(phone).andThen(Single.just(phone))
}
