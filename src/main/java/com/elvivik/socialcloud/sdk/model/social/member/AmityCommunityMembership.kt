package com.elvivik.socialcloud.sdk.model.social.member

/** A membership state to filter community members by; [value] is the server's name for it. */
sealed class AmityCommunityMembership(val value: String) {

    object MEMBER : AmityCommunityMembership("member")

    object NOT_MEMBER : AmityCommunityMembership("none")

    object BANNED : AmityCommunityMembership("banned")
}
