package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the community and memberships of a "community.roleRemoved" event. */
class CommunityRoleRemoved : CommunityEventListener() {
    override fun getEventName() = "community.roleRemoved"
}
