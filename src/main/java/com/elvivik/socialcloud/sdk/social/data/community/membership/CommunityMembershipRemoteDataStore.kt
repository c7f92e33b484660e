/*
 * Sends community membership calls to the server through CommunityMembershipApi and hands back the
 * server's answer as a Single, without storing it. Queries and searches pass their filters as
 * separate arguments. Roles are flattened to a list, and the page size and token come from the
 * query options. The user changes send a JSON body of userIds only, while the two role changes add
 * a roles array beside it.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership

import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.CommunityListQueryDto
import io.reactivex.rxjava3.core.Single

/** Thin wrapper over [CommunityMembershipApi]. */
internal class CommunityMembershipRemoteDataStore {

    /**
     * Fetched from AmityHttpClient on every call rather than kept in a field.
     */
    private fun api() = AmityHttpClient.get(CommunityMembershipApi::class)

    /**
     * A null roles stays null instead of becoming an empty list. A first page normally carries a
     * limit and later pages a token, as the mediators build them.
     */
    fun queryCommunityUsers(
        communityId: String,
        memberships: List<String>?,
        roles: AmityRoles?,
        sortBy: String?,
        options: QueryOptionsRequestParams
    ): Single<CommunityListQueryDto> =
        api().queryCommunityUsers(communityId, memberships, roles?.toList(), sortBy, options.limit, options.token)

    /**
     * Like queryCommunityUsers, but narrowed by a keyword that may be null, and with no sort
     * argument.
     */
    fun searchCommunityUsers(
        communityId: String,
        keyword: String?,
        memberships: List<String>?,
        roles: AmityRoles?,
        options: QueryOptionsRequestParams
    ): Single<CommunityListQueryDto> =
        api().searchCommunityUsers(communityId, keyword, memberships, roles?.toList(), options.limit, options.token)

    fun addUsers(communityId: String, userIds: List<String>): Single<CommunityListQueryDto> =
        api().addUsers(communityId, body(userIds))

    fun removeUsers(communityId: String, userIds: List<String>): Single<CommunityListQueryDto> =
        api().removeUsers(communityId, body(userIds))

    fun banUsers(communityId: String, userIds: List<String>): Single<CommunityListQueryDto> =
        api().banUsers(communityId, body(userIds))

    fun unbanUsers(communityId: String, userIds: List<String>): Single<CommunityListQueryDto> =
        api().unbanUsers(communityId, body(userIds))

    fun addRoles(communityId: String, roles: List<String>, userIds: List<String>): Single<CommunityListQueryDto> =
        api().addRoles(communityId, body(userIds, roles))

    fun removeRoles(communityId: String, roles: List<String>, userIds: List<String>): Single<CommunityListQueryDto> =
        api().removeRoles(communityId, body(userIds, roles))

    /**
     * For userIds [a, b] and roles [mod], the body is {"userIds":["a","b"],"roles":["mod"]}. A
     * null roles leaves the key out, while an empty roles list still adds an empty array.
     */
    private fun body(userIds: List<String>, roles: List<String>? = null): JsonObject = JsonObject().apply {
        add("userIds", JsonArray().apply { userIds.forEach { add(it) } })
        roles?.let { add("roles", JsonArray().apply { it.forEach { role -> add(role) } }) }
    }
}
