package com.syvavia.external

import com.syvavia.application.subscription.ApplicationSubscription
import com.syvavia.core.domain.external.invitation.ExternalInvitationOnLiveEvent
import com.syvavia.rx.ErrorConsumer
import io.reactivex.disposables.Disposable

/** Keeps the stored external invitations up to date with the live events. */
class ExternalInvitationOnLiveSubscription(
    private val externalInvitationOnLiveEvent: ExternalInvitationOnLiveEvent
) : ApplicationSubscription {

    override fun subscription(): Disposable =
        externalInvitationOnLiveEvent.execute().subscribe({}, ErrorConsumer())
}
