package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.core.data.session.SessionLocalDataStore
import com.syvavia.ekosdk.internal.api.dto.ChannelEventDto
import com.syvavia.ekosdk.internal.api.dto.EkoChannelMembershipDto

class ChannelCreated : ChannelEventListener() {
    override fun getEventName() = "channel.created"

    /**
     * Always processed, skipping the base check that the channel is already stored locally.
     */
    override fun shouldProcessEvent(dto: ChannelEventDto) = true

    override fun processEvent(dto: ChannelEventDto) {
        val currentUserId = SessionLocalDataStore().getActiveUserId()

        // Include the current user on the channel membership list when the payload doesn't contain it
        val currentUserIsOnMemberList = dto.channelMembershipDtoList.find { it.userId == currentUserId } != null
        if (!currentUserIsOnMemberList) {
            val currentuserChannelMembership = EkoChannelMembershipDto().apply {
                // The membership is tied to the first channel in the payload.
                channelId = dto.channelDtoList.first()?.channelId
                userId = currentUserId
                membership = "member"
            }
            // attach the user to the top of the member list
            dto.channelMembershipDtoList = dto.channelMembershipDtoList.toMutableList().apply {
                add(0, currentuserChannelMembership)
            }
        }

        // Must run after the list is patched so the persister receives the added membership.
        super.processEvent(dto)
    }
}
