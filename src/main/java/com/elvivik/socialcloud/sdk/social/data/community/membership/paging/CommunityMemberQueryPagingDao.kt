/*
 * Builds a Room paging source of community members from the local community_membership table. A
 * community id, roles, membership filters and a sort option are turned into raw SQL through
 * generateQueryStreamSQL. The implementing class runs that SQL through queryPagingData.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership.paging

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery

import co.elvivik.rxremotemediator.AmityPagingDao

import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMembershipSortOption
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

interface CommunityMemberQueryPagingDao : DynamicQueryStreamPagingDao<CommunityMembershipEntity> {

    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, CommunityMembershipEntity>

    fun queryCommunityMembership(
        communityId: String,
        roles: AmityRoles,
        filters: List<AmityCommunityMembership>?,
        sortBy: AmityCommunityMembershipSortOption
    ): PagingSource<Int, CommunityMembershipEntity> {
        // Only FIRST_CREATED gives ascending order; every other sort option falls to DESC, so rows
        // come newest first by createdAt.
        val sortOption = when (sortBy) {
            AmityCommunityMembershipSortOption.FIRST_CREATED -> AmityPagingDao.Order.ASC
            else -> AmityPagingDao.Order.DESC
        }
        // Rows are matched by userId within the given communityId. queryId 102 and a key creator
        // built from all four arguments identify this query.
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "community_membership",
                primaryKeyColumnName = "userId",
                additionalPrimaryKeys = mapOf("communityId" to communityId),
                dynamicQueryStreamKeyCreator = CommunityMemberQueryKeyCreator(
                    communityId,
                    roles,
                    filters,
                    sortBy
                ),
                queryId = 102,
                order = sortOption,
                orderByColumn = "createdAt"
            )
        )
    }
}
