/*
 * Bundles the external invitation and phone repositories so that external use cases inject a
 * single object.
 */
package com.syvavia.core.domain.external

import com.syvavia.core.model.external.invitation.ExternalInvitationRepository
import com.syvavia.core.model.external.phone.ExternalPhoneRepository
import javax.inject.Inject

class ExternalDomain @Inject constructor(
    val invitationRepository: ExternalInvitationRepository,
    val phoneRepository: ExternalPhoneRepository
)
