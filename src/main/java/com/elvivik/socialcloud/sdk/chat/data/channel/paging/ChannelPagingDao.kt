package com.elvivik.socialcloud.sdk.chat.data.channel.paging

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.EkoChannelEntity
import com.syvavia.ekosdk.internal.data.model.EkoAccountCache
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

/**
 * Paging DAO of channel lists: the channels the server returned for a channel query, most recently
 * active first.
 */
interface ChannelPagingDao : DynamicQueryStreamPagingDao<EkoChannelEntity> {

    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, EkoChannelEntity>

    fun getChannelPagingSource(
        types: Set<@JvmWildcard AmityChannel.Type>,
        filter: AmityChannelFilter,
        includingTags: AmityTags,
        excludingTags: AmityTags,
        isDeleted: Boolean?
    ): PagingSource<Int, EkoChannelEntity> {
        if (filter.memberships.isNotEmpty()) {
            // Less the channels whose stored membership of the user no longer fits the filter (one just left).
            val key = ChannelKeyCreator(types, filter, includingTags, excludingTags, isDeleted).toMap()
            val sql = generateSqlQuery("channel", "channelId", emptyMap(), key, QUERY_ID, AmityPagingDao.Order.DESC, "lastActivity",
                "channel.channelId NOT IN (SELECT channelId FROM channel_membership WHERE userId = ? AND membership NOT IN (${filter.memberships.joinToString { "?" }}))").sql
            return queryPagingData(SimpleSQLiteQuery(sql, (listOf<Any?>(key.hashCode(), QUERY_ID, EkoAccountCache.getMyUserId().get()) + filter.memberships).toTypedArray()))
        }
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "channel",
                primaryKeyColumnName = "channelId",
                dynamicQueryStreamKeyCreator = ChannelKeyCreator(types, filter, includingTags, excludingTags, isDeleted),
                queryId = QUERY_ID,
                order = AmityPagingDao.Order.DESC,
                orderByColumn = "lastActivity"
            )
        )
    }

    companion object {
        /** The number of the channel query streams (the channel mediator stores under it). */
        const val QUERY_ID = 100
    }
}
