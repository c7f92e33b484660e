/*
 * Wraps each external-invitation server method in one socket request. call builds a
 * SocketMessageRequest for the method name, attaches the given parameters in order and sends it
 * through the shared SocketRemote. Each method returns the raw reply, and callers parse it
 * themselves.
 */
package com.syvavia.core.model.external.invitation

import com.syvavia.core.model.socket.SocketRemote
import com.syvavia.service.socket.model.RxSocketAction
import com.syvavia.service.socket.model.SocketMessageRequest
import com.syvavia.service.socket.model.data.SocketMessageData
import io.reactivex.Single
import javax.inject.Inject

/**
 * External-invitation calls of the app server over the socket.
 */
class ExternalInvitationRemote @Inject constructor(private val remote: SocketRemote) {

    /**
     * The spread operator passes params on as separate arguments; without it the request would get
     * a single array argument.
     */
    private fun call(method: String, vararg params: Any): Single<SocketMessageData> =
        remote.send(SocketMessageRequest(RxSocketAction(method)).params(*params))

    fun syncReceived(): Single<SocketMessageData> = call("v3/externalInvitation.getReceived")

    fun syncSent(): Single<SocketMessageData> = call("v3/externalInvitation.getSent")

    /**
     * Accept, reject, delete and resend identify the invitation by _id only.
     */
    fun accept(invitation: ExternalInvitation): Single<SocketMessageData> =
        call("v3/externalInvitation.accept", invitation._id)

    fun reject(invitation: ExternalInvitation): Single<SocketMessageData> =
        call("v3/externalInvitation.reject", invitation._id)

    fun delete(invitation: ExternalInvitation): Single<SocketMessageData> =
        call("v3/externalInvitation.delete", invitation._id)

    fun resend(invitation: ExternalInvitation): Single<SocketMessageData> =
        call("v3/externalInvitation.resend", invitation._id)

    /**
     * Sends the e-mail from meta; a missing meta or a null e-mail both send an empty string.
     */
    fun inviteByEmail(invitation: ExternalInvitation): Single<SocketMessageData> =
        call("v3/externalInvitation.inviteByEmail", invitation.requireMeta().email ?: "")

    fun removeExternalContact(userId: String): Single<SocketMessageData> =
        call("v3/externalInvitation.removeContact", userId)
}
