/*
 * Exposes the invitation repository's live-event stream as a use case, with its subscription moved
 * onto the io scheduler.
 */
package com.syvavia.core.domain.external.invitation

import com.syvavia.core.domain.external.ExternalDomain
import com.syvavia.core.model.external.invitation.ExternalInvitation
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** Stores the invitation changes the live-event channel pushes, while subscribed. */
class ExternalInvitationOnLiveEvent @Inject constructor(private val externalDomain: ExternalDomain) {

    /**
     * subscribeOn moves subscription work to the io pool. The thread that receives items is left
     * to the caller, for example with observeOn.
     */
    fun execute(): Flowable<ExternalInvitation> =
        externalDomain.invitationRepository.onInvitation().subscribeOn(Schedulers.io())
}
