/*
 * Handles community user removal events before the base community processing. If the current user
 * appears with no membership, or with NONE's api key, the first community is marked as not joined.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.chat.member.AmityMembershipType
import com.syvavia.ekosdk.internal.api.dto.CommunityListDto

class CommunityUserRemoved : CommunityEventListener() {
    override fun getEventName() = "community.userRemoved"

    override fun processEvent(dto: CommunityListDto) {
        val isCurrentUser = dto.communityUsers?.find { it.userId == AmityCoreClient.getUserId() }
        val isCommunityRemoved = isCurrentUser?.communityMembership == null || isCurrentUser.communityMembership == AmityMembershipType.NONE.apiKey
        // Without the null check, a payload lacking the current user would also pass, because
        // isCommunityRemoved is true for a null entry.
        if (isCurrentUser != null && isCommunityRemoved) {
            dto.communities?.first()?.joined = false
        }
        super.processEvent(dto)
    }
}
