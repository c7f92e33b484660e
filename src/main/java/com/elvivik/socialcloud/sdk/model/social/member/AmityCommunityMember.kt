/*
 * Holds one user's membership of one community as values fixed at construction: the membership
 * state, the ban flag, roles, permissions, metadata, timestamps and the user if known. The
 * internal constructor sets each field once, and plain getters read them. As a ReactorObject it
 * gives an identity and an update time.
 */
package com.elvivik.socialcloud.sdk.model.social.member

import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.google.gson.JsonObject
import com.syvavia.ekosdk.ReactorObject
import org.joda.time.DateTime

/** A user's membership of a community, with the user. */
class AmityCommunityMember internal constructor(
    private val communityId: String,
    private val userId: String,
    private val channelId: String?,
    private val communityMembership: AmityCommunityMembership,
    private val isBanned: Boolean,
    private val metadata: JsonObject?,
    private val roles: AmityRoles,
    private val permissions: AmityPermissions,
    private val createdAt: DateTime?,
    private val updatedAt: DateTime,
    private val user: AmityUser?
) : ReactorObject {

    fun getCommunityId(): String = communityId

    fun getUserId(): String = userId

    fun getChannelId(): String? = channelId

    fun getCommunityMembership(): AmityCommunityMembership = communityMembership

    fun isBanned(): Boolean = isBanned

    fun getMetadata(): JsonObject? = metadata

    fun getRoles(): AmityRoles = roles

    fun getPermissions(): AmityPermissions = permissions

    fun getCreatedAt(): DateTime? = createdAt

    fun getUpdatedAt(): DateTime = updatedAt

    fun getUser(): AmityUser? = user

    /**
     * The identity joins both ids with a slash, so community "c1" and user "u1" give "c1/u1". The
     * same user in another community gets a different identity.
     */
    override fun uniqueId(): String = "$communityId/$userId"

    override fun updatedAt(): DateTime = updatedAt
}
