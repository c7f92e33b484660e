/*
 * Gson fills this with one user's membership of one community. Each field stays null when its key
 * is missing, and this class names the user and community only by id.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** A user's membership of a community as the server sends it. */
class EkoCommunityUserDto : EkoObjectDto() {

    @SerializedName("communityId")
    var communityId: String? = null

    /**
     * The same channelId the community itself carries.
     */
    @SerializedName("channelId")
    var channelId: String? = null

    @SerializedName("userId")
    var userId: String? = null

    /** "member", "none" or "banned". */
    @SerializedName("communityMembership")
    var communityMembership: String? = null

    /**
     * Sent apart from communityMembership, which can itself read "banned".
     */
    @SerializedName("isBanned")
    var isBanned: Boolean? = null

    @SerializedName("roles")
    var roles: AmityRoles? = null

    @SerializedName("permissions")
    var permissions: AmityPermissions? = null

    @SerializedName("metadata")
    var metadata: JsonObject? = null
}
