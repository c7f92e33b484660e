package com.syvavia.core.model.external.invitation

class ExternalInvitationMeta {
    /** The invitee's e-mail when the invitation went out by e-mail. */
    var email: String? = ""
}
