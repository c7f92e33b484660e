/*
 * Sends an invitation by email through the invitation repository, writes the returned JSON locally
 * with createOrUpdate, and then re-emits that JSON, so subscribers receive it only after it is
 * stored.
 */
package com.syvavia.core.domain.external.invitation

import com.syvavia.core.domain.external.ExternalDomain
import com.syvavia.core.model.external.invitation.ExternalInvitation

import io.reactivex.Single

import javax.inject.Inject

import org.json.JSONObject

class ExternalInvitationInviteByEmail @Inject constructor(
    private val externalDomain: ExternalDomain
) {

    fun execute(invitation: ExternalInvitation): Single<JSONObject> {
        return externalDomain.invitationRepository.inviteByEmail(invitation)
            .flatMap { result ->
                externalDomain.invitationRepository.createOrUpdate(result).andThen(Single.just(result))
            }
    }
}
