package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the community and memberships of a "community.userAdded" event. */
class CommunityUserAdded : CommunityEventListener() {
    override fun getEventName() = "community.userAdded"
}
