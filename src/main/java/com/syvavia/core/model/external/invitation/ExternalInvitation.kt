package com.syvavia.core.model.external.invitation

import com.syvavia.common.api.IdentifiableEntity
import com.syvavia.core.model.external.ExternalNetwork

/**
 * An invitation between users of two networks (inviter* sent it, invitee* received it). status is
 * the server's state ("pending", "accepted", "rejected", ...).
 */
class ExternalInvitation(
    override var _id: String = "this_entity_has_no_id"
) : IdentifiableEntity {
    var createdAt: String? = ""
    var updatedAt: String? = ""
    var status: String? = ""
    var token: String? = ""
    var inviterId: String? = ""
    var inviterNid: String? = ""
    var inviteeId: String? = ""
    var inviteeNid: String? = ""
    var lastInvitationSent: String? = ""
    var deleted: Boolean? = false
    var meta: ExternalInvitationMeta? = null
    var inviterNetwork: ExternalNetwork? = null
    var inviteeNetwork: ExternalNetwork? = null

    fun requireMeta(): ExternalInvitationMeta = meta ?: ExternalInvitationMeta()

    fun requireInviterNetwork(): ExternalNetwork = inviterNetwork ?: ExternalNetwork()

    fun requireInviteeNetwork(): ExternalNetwork = inviteeNetwork ?: ExternalNetwork()
}
