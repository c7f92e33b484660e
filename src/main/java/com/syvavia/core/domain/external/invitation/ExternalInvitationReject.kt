/*
 * Rejects an external invitation through the invitation repository, persists the returned JSON
 * with createOrUpdate, then emits that JSON; an error from either step fails the returned Single.
 */
package com.syvavia.core.domain.external.invitation

import com.syvavia.core.domain.external.ExternalDomain
import com.syvavia.core.model.external.invitation.ExternalInvitation

import io.reactivex.Single

import javax.inject.Inject

import org.json.JSONObject

class ExternalInvitationReject @Inject constructor(
    private val externalDomain: ExternalDomain
) {
    fun execute(invitation: ExternalInvitation): Single<JSONObject> {
        return externalDomain.invitationRepository.reject(invitation)
            .flatMap { result ->
                externalDomain.invitationRepository.createOrUpdate(result).andThen(Single.just(result))
            }
    }
}
