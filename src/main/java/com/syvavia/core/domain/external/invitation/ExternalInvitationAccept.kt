/*
 * Accepts an external invitation through the invitation repository, stores the returned JSON with
 * createOrUpdate, then emits that same JSON; if storing fails, the Single fails and nothing is
 * emitted.
 */
package com.syvavia.core.domain.external.invitation

import com.syvavia.core.domain.external.ExternalDomain
import com.syvavia.core.model.external.invitation.ExternalInvitation

import io.reactivex.Single

import javax.inject.Inject

import org.json.JSONObject

class ExternalInvitationAccept @Inject constructor(
    private val externalDomain: ExternalDomain
) {
    fun execute(invitation: ExternalInvitation): Single<JSONObject> {
        return externalDomain.invitationRepository.accept(invitation)
            .flatMap { result ->
                externalDomain.invitationRepository.createOrUpdate(result).andThen(Single.just(result))
            }
    }
}
