package com.syvavia.core.model.external.invitation

import com.syvavia.common.api.UniqueDatabase
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface ExternalInvitationDatabase : UniqueDatabase<ExternalInvitation> {
    /** Invitations the user sent (inviterId = userId), again after each change. */
    fun sent(userId: String): Flowable<List<ExternalInvitation>>

    /** Invitations the user received (inviteeId = userId), again after each change. */
    fun received(userId: String): Flowable<List<ExternalInvitation>>

    fun clearSent(userId: String): Completable

    fun clearReceived(userId: String): Completable

    /** The invitation between the user and me, whichever side sent it. */
    fun singleByInviteeOrInviterId(userId: String, myUserId: String): Single<ExternalInvitation>
}
