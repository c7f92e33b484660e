/*
 * Wraps the repository's sent-invitations stream for one user, subscribing on the io scheduler.
 */
package com.syvavia.core.domain.external.invitation

import com.syvavia.core.domain.external.ExternalDomain
import com.syvavia.core.model.external.invitation.ExternalInvitation
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The invitations the user sent, again after each change. */
class ExternalInvitationSent @Inject constructor(private val externalDomain: ExternalDomain) {

    /**
     * myUserId goes straight to the repository, which decides how sent invitations are selected.
     * Items keep coming for as long as the subscription lasts.
     */
    fun execute(myUserId: String): Flowable<List<ExternalInvitation>> =
        externalDomain.invitationRepository.sent(myUserId).subscribeOn(Schedulers.io())
}
