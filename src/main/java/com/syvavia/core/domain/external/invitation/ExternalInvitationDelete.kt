/*
 * Deletes an external invitation through the invitation repository, saves the returned JSON with
 * createOrUpdate, and only then emits that JSON; a failed save turns into an error instead of a
 * result.
 */
package com.syvavia.core.domain.external.invitation

import com.syvavia.core.domain.external.ExternalDomain
import com.syvavia.core.model.external.invitation.ExternalInvitation

import io.reactivex.Single

import javax.inject.Inject

import org.json.JSONObject

class ExternalInvitationDelete @Inject constructor(
    private val externalDomain: ExternalDomain
) {
    fun execute(invitation: ExternalInvitation): Single<JSONObject> {
        return externalDomain.invitationRepository.delete(invitation)
            .flatMap { result ->
                externalDomain.invitationRepository.createOrUpdate(result).andThen(Single.just(result))
            }
    }
}
