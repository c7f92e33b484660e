/*
 * Reads stored community member search results as a Room paging source. It builds raw SQL over
 * community_membership through generateQueryStreamSQL and runs it with queryPagingData.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership.paging

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery

import co.elvivik.rxremotemediator.AmityPagingDao

import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

interface CommunityMemberSearchPagingDao : DynamicQueryStreamPagingDao<CommunityMembershipEntity> {
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, CommunityMembershipEntity>

    fun searchCommunityMembership(
        communityId: String,
        roles: AmityRoles,
        filters: List<AmityCommunityMembership>?,
        keyword: String?,
    ): PagingSource<Int, CommunityMembershipEntity> {
        // queryId 122 and a key creator built from the same community, roles, filters and keyword
        // as CommunityMemberSearchMediator line this read up with that mediator's query tokens.
        // Rows come in ascending order, and unlike the member query DAO no sort column is named.
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "community_membership",
                primaryKeyColumnName = "userId",
                additionalPrimaryKeys = mapOf("communityId" to communityId),
                dynamicQueryStreamKeyCreator = CommunityMemberSearchKeyCreator(
                    communityId,
                    roles,
                    filters,
                    keyword
                ),
                queryId = 122,
                order = AmityPagingDao.Order.ASC
            )
        )
    }
}
