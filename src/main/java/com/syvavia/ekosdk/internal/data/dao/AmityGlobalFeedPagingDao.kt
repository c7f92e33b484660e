/*
 * Builds a paged view of the global feed from the post table: getGlobalFeedPagingSource has
 * generateQueryStreamSQL build a query under QUERY_ID with a GlobalFeedKeyCreator and passes it to
 * queryPagingData.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.keycreator.GlobalFeedKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

/** Paging DAO of the global feed, newest first. */
interface AmityGlobalFeedPagingDao : DynamicQueryStreamPagingDao<PostEntity> {

    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, PostEntity>

    /**
     * Takes no filters: no extra key columns are passed, so that parameter keeps its default, and
     * the order is always createdAt descending.
     */
    fun getGlobalFeedPagingSource(): PagingSource<Int, PostEntity> = queryPagingData(
        generateQueryStreamSQL(
            tableName = "post",
            primaryKeyColumnName = "postId",
            dynamicQueryStreamKeyCreator = GlobalFeedKeyCreator(),
            queryId = QUERY_ID,
            order = AmityPagingDao.Order.DESC,
            orderByColumn = "createdAt"
        )
    )

    companion object {
        /** The number of the global feed query stream. */
        const val QUERY_ID = 113
    }
}
