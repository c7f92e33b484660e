package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/** Stores the community and memberships of a "community.roleAdded" event. */
class CommunityRoleAdded : CommunityEventListener() {
    override fun getEventName() = "community.roleAdded"
}
