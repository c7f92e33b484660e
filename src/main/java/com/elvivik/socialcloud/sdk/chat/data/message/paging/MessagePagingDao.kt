/*
 * Builds a Room paging source of message rows for one sub-channel from a generated SQL query.
 * getMessagePagingSource turns the filter arguments into a MessageKeyCreator and a sort direction.
 * It passes them to generateQueryStreamSQL, inherited from DynamicQueryStreamPagingDao, and runs
 * the resulting SQL through the raw-query method that Room implements.
 */
package com.elvivik.socialcloud.sdk.chat.data.message.paging

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery

import co.elvivik.rxremotemediator.AmityPagingDao

import com.elvivik.socialcloud.sdk.api.chat.message.query.AmityMessageQuerySortOption
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.EkoMessageEntity
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

@Dao
interface MessagePagingDao : DynamicQueryStreamPagingDao<EkoMessageEntity> {
    fun getMessagePagingSource(
        subChannelId: String,
        isFilterByParentId: Boolean,
        parentId: String?,
        includingTags: AmityTags,
        excludingTags: AmityTags,
        isDeleted: Boolean?,
        sortOption: AmityMessageQuerySortOption,
        dataType: String?
    ): PagingSource<Int, EkoMessageEntity> {
        // LAST_CREATED maps to descending order, and every other sort option falls back to
        // ascending, so a newly added sort option is ascending unless this branch changes.
        val order = if (sortOption == AmityMessageQuerySortOption.LAST_CREATED) {
            AmityPagingDao.Order.DESC
        } else {
            AmityPagingDao.Order.ASC
        }
        // The key creator carries every filter value, including dataType as messageType, so
        // different filter sets give different query-stream keys; the table, primary key and
        // segment column names are plain strings and must match the message table.
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "message",
                primaryKeyColumnName = "uniqueId",
                dynamicQueryStreamKeyCreator = MessageKeyCreator(
                    subChannelId = subChannelId,
                    isFilterByParentId = isFilterByParentId,
                    parentId = parentId,
                    includingTags = includingTags,
                    excludingTags = excludingTags,
                    isDeleted = isDeleted,
                    sortOption = sortOption,
                    messageType = dataType
                ),
                expirationTimeSecond = 118,
                order = order,
                segmentColumnName = "channelSegment"
            )
        )
    }

    /**
     * A raw query gives Room no table to infer, so observedEntities is what lets the paging source
     * be invalidated when message rows change.
     */
    @RawQuery(observedEntities = [EkoMessageEntity::class])
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, EkoMessageEntity>
}
