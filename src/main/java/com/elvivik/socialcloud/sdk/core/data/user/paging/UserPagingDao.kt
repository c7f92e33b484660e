/*
 * Builds the paging source of a user list or search. The sort option picks the column and
 * direction. The base DAO's generated SQL reads the user rows stored for QUERY_ID and this
 * keyword/sort key, in that order.
 */
package com.elvivik.socialcloud.sdk.core.data.user.paging

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.elvivik.socialcloud.sdk.api.core.user.search.AmityUserSortOption
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

/**
 * Paging DAO of user lists and searches, in the order asked for.
 */
interface UserPagingDao : DynamicQueryStreamPagingDao<UserEntity> {

    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, UserEntity>

    fun getUserPagingSource(keyword: String?, sortBy: AmityUserSortOption): PagingSource<Int, UserEntity> {
        // Example: LAST_CREATED gives createdAt descending, so the newest users come first;
        // DISPLAYNAME orders by displayName ascending.
        val (column, order) = when (sortBy) {
            AmityUserSortOption.DISPLAYNAME -> "displayName" to AmityPagingDao.Order.ASC
            AmityUserSortOption.FIRST_CREATED -> "createdAt" to AmityPagingDao.Order.ASC
            AmityUserSortOption.LAST_CREATED -> "createdAt" to AmityPagingDao.Order.DESC
        }
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "user",
                primaryKeyColumnName = "userId",
                dynamicQueryStreamKeyCreator = UserKeyCreator(keyword, sortBy),
                queryId = QUERY_ID,
                order = order,
                orderByColumn = column
            )
        )
    }

    /**
     * Must be the id the mediator stores its pages under (it passes this constant), or the source
     * finds no rows for the key.
     */
    companion object {
        /** The number of the user query streams (the user mediator stores under it). */
        const val QUERY_ID = 104
    }
}
