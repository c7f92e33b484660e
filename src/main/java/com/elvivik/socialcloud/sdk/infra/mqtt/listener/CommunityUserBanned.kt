package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the community and memberships of a "community.userBanned" event. */
class CommunityUserBanned : CommunityEventListener() {
    override fun getEventName() = "community.userBanned"
}
