/*
 * Builds the Room paging source for a category list. The sort option picks the column and
 * direction, and generateQueryStreamSQL restricts rows to those recorded for QUERY_ID under the
 * key of this sort and deletion filter.
 */
package com.elvivik.socialcloud.sdk.social.data.category.paging

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.elvivik.socialcloud.sdk.api.social.category.query.AmityCommunityCategorySortOption
import com.elvivik.socialcloud.sdk.entity.social.category.CommunityCategoryEntity
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

/**
 * Paging DAO of community category lists, in the order asked for.
 */
interface CategoryPagingDao : DynamicQueryStreamPagingDao<CommunityCategoryEntity> {

    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, CommunityCategoryEntity>

    fun getCategoryPagingSource(
        sortOption: AmityCommunityCategorySortOption,
        isDeleted: Boolean?
    ): PagingSource<Int, CommunityCategoryEntity> {
        // NAME sorts by name ascending, FIRST_CREATED oldest first and LAST_CREATED newest first.
        // The when has no else, so a new sort option must be added here for the code to compile.
        val (column, order) = when (sortOption) {
            AmityCommunityCategorySortOption.NAME -> "name" to AmityPagingDao.Order.ASC
            AmityCommunityCategorySortOption.FIRST_CREATED -> "createdAt" to AmityPagingDao.Order.ASC
            AmityCommunityCategorySortOption.LAST_CREATED -> "createdAt" to AmityPagingDao.Order.DESC
        }
        // The key creator gets the same sort option and filter that CategoryMediator uses;
        // otherwise the query would match no stored page.
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "community_category",
                primaryKeyColumnName = "categoryId",
                dynamicQueryStreamKeyCreator = CategoryKeyCreator(sortOption, isDeleted),
                queryId = QUERY_ID,
                order = order,
                orderByColumn = column
            )
        )
    }

    companion object {
        /** The number of the category query streams (CategoryMediator stores under it). */
        const val QUERY_ID = 105
    }
}
