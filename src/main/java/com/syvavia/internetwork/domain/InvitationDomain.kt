package com.syvavia.internetwork.domain

import com.syvavia.core.domain.external.invitation.ExternalInvitationAccept
import com.syvavia.core.domain.external.invitation.ExternalInvitationDelete
import com.syvavia.core.domain.external.invitation.ExternalInvitationInviteByEmail
import com.syvavia.core.domain.external.invitation.ExternalInvitationReceived
import com.syvavia.core.domain.external.invitation.ExternalInvitationReceivedSync
import com.syvavia.core.domain.external.invitation.ExternalInvitationReject
import com.syvavia.core.domain.external.invitation.ExternalInvitationResend
import com.syvavia.core.domain.external.invitation.ExternalInvitationSent
import com.syvavia.core.domain.external.invitation.ExternalInvitationSentSync
import javax.inject.Inject

/** The invitation screens' use cases: the lists, their sync, the actions on one invitation, and inviting by e-mail. */
class InvitationDomain @Inject constructor(
    val received: ExternalInvitationReceived,
    val receivedSync: ExternalInvitationReceivedSync,
    val sent: ExternalInvitationSent,
    val sentSync: ExternalInvitationSentSync,
    val accept: ExternalInvitationAccept,
    val reject: ExternalInvitationReject,
    val resend: ExternalInvitationResend,
    val delete: ExternalInvitationDelete,
    val inviteByEmail: ExternalInvitationInviteByEmail
)
