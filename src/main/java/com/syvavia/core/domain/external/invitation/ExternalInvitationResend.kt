/*
 * Resends an external invitation through the invitation repository, saves the returned JSON
 * locally with createOrUpdate, and emits the same JSON only after the save finishes or fails.
 */
package com.syvavia.core.domain.external.invitation

import com.syvavia.core.domain.external.ExternalDomain
import com.syvavia.core.model.external.invitation.ExternalInvitation

import io.reactivex.Single

import javax.inject.Inject

import org.json.JSONObject

class ExternalInvitationResend @Inject constructor(
    private val externalDomain: ExternalDomain
) {
    fun execute(invitation: ExternalInvitation): Single<JSONObject> {
        return externalDomain.invitationRepository.resend(invitation)
            .flatMap { result ->
                externalDomain.invitationRepository.createOrUpdate(result).andThen(Single.just(result))
            }
    }
}
