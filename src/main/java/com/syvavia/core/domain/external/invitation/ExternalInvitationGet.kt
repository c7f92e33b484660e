/*
 * Finds the invitation between two users by invitee or inviter id and exposes the Single lookup as
 * a Flowable that emits one invitation or an error.
 */
package com.syvavia.core.domain.external.invitation

import com.syvavia.core.domain.external.ExternalDomain
import com.syvavia.core.model.external.invitation.ExternalInvitation

import io.reactivex.Flowable

import javax.inject.Inject

class ExternalInvitationGet @Inject constructor(
    private val externalDomain: ExternalDomain
) {
    fun execute(userId: String,myUserId: String): Flowable<ExternalInvitation> {
        return externalDomain.invitationRepository.singleByInviteeOrInviterId(userId,myUserId).toFlowable()
    }
}
