/*
 * Builds a paging source over the sub_channel table from the query stream recorded under
 * SubChannelKeyCreator(channelId, isDeleted) and QUERY_ID. It therefore returns the rows
 * SubChannelMediator stored for the same arguments.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel.paging

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.syvavia.ekosdk.internal.SubChannelEntity
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

/**
 * Paging DAO of sub-channel (topic) lists, most recently active first.
 */
interface SubChannelPagingDao : DynamicQueryStreamPagingDao<SubChannelEntity> {

    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, SubChannelEntity>

    /**
     * isDeleted goes both into the key and into an extra column match. Rows are ordered by
     * lastActivity, descending.
     */
    fun getSubChannelPagingSource(channelId: String, isDeleted: Boolean): PagingSource<Int, SubChannelEntity> {
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "sub_channel",
                primaryKeyColumnName = "subChannelId",
                additionalPrimaryKeys = mapOf("isDeleted" to isDeleted),
                dynamicQueryStreamKeyCreator = SubChannelKeyCreator(channelId, isDeleted),
                queryId = QUERY_ID,
                order = AmityPagingDao.Order.DESC,
                orderByColumn = "lastActivity"
            )
        )
    }

    companion object {
        /** The number of the sub-channel query streams (SubChannelMediator stores under it). */
        const val QUERY_ID = 103
    }
}
