/*
 * Syncs the invitations sent by the given user; subscribeOn(Schedulers.io()) starts the repository
 * work on the IO scheduler regardless of the subscribing thread.
 */
package com.syvavia.core.domain.external.invitation

import com.syvavia.core.domain.external.ExternalDomain

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class ExternalInvitationSentSync @Inject constructor(
    private val externalDomain: ExternalDomain
) {
    fun execute(myUserId: String): Completable {
        return externalDomain.invitationRepository.syncSent(myUserId)
            .subscribeOn(Schedulers.io())
    }
}
