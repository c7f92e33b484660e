/*
 * Removes the external contact for the given user id, stores the returned JSON with
 * createOrUpdate, and emits it once storing completes; a storing error fails the Single.
 */
package com.syvavia.core.domain.external.invitation

import com.syvavia.core.domain.external.ExternalDomain

import io.reactivex.Single

import javax.inject.Inject

import org.json.JSONObject

class ExternalInvitationRemove @Inject constructor(
    private val externalDomain: ExternalDomain
) {
    fun execute(userId: String): Single<JSONObject> {
        return externalDomain.invitationRepository.removeExternalContact(userId)
            .flatMap { result ->
                externalDomain.invitationRepository.createOrUpdate(result).andThen(Single.just(result))
            }
    }
}
