/*
 * Reads the stored community list of one query as a paging source. The arguments rebuild the
 * CommunityKeyCreator key that CommunityMediator wrote under QUERY_ID, and the sort option picks
 * the ordering column and direction. generateQueryStreamSQL then builds SQL over the community
 * table, keyed by communityId, which queryPagingData runs.
 */
package com.elvivik.socialcloud.sdk.social.data.community.paging

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.elvivik.socialcloud.sdk.api.social.community.query.AmityCommunitySortOption
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityFilter
import com.syvavia.ekosdk.internal.entity.CommunityEntity
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

/** Paging DAO of community lists: the communities of one query, in the query's order. */
interface CommunityPagingDao : DynamicQueryStreamPagingDao<CommunityEntity> {

    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, CommunityEntity>

    fun getCommunityPagingSource(
        keyword: String,
        categoryId: String,
        filter: AmityCommunityFilter,
        sortBy: AmityCommunitySortOption,
        isDeleted: Boolean?
    ): PagingSource<Int, CommunityEntity> {
        // DISPLAY_NAME orders A to Z by displayName, FIRST_CREATED oldest first by createdAt, and
        // LAST_CREATED newest first. The when has no else branch, so any new sort option must be
        // given a branch here before this compiles.
        val (order, column) = when (sortBy) {
            AmityCommunitySortOption.DISPLAY_NAME -> AmityPagingDao.Order.ASC to "displayName"
            AmityCommunitySortOption.FIRST_CREATED -> AmityPagingDao.Order.ASC to "createdAt"
            AmityCommunitySortOption.LAST_CREATED -> AmityPagingDao.Order.DESC to "createdAt"
        }
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "community",
                primaryKeyColumnName = "communityId",
                dynamicQueryStreamKeyCreator = CommunityKeyCreator(keyword, categoryId, filter, sortBy, isDeleted),
                queryId = QUERY_ID,
                order = order,
                orderByColumn = column
            )
        )
    }

    companion object {
        /** The number of the community list query streams. */
        const val QUERY_ID = 109
    }
}
