package com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

/** Paging DAO of the members of a channel, in the order the server listed them. */
interface ChannelMembershipPagingDao : DynamicQueryStreamPagingDao<ChannelMembershipEntity> {

    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, ChannelMembershipEntity>

    fun getChannelMembershipPagingSource(
        channelId: String,
        memberships: List<String>,
        roles: List<String>,
        keyword: String?
    ): PagingSource<Int, ChannelMembershipEntity> =
        queryPagingData(
            generateQueryStreamSQL(
                tableName = "channel_membership",
                primaryKeyColumnName = "userId",
                additionalPrimaryKeys = mapOf("channelId" to channelId),
                dynamicQueryStreamKeyCreator = ChannelMemberKeyCreator(channelId, memberships, roles, keyword),
                queryId = QUERY_ID,
                order = AmityPagingDao.Order.ASC,
                orderByColumn = "userId"
            )
        )

    companion object {
        /** The number of the channel member query streams (ChannelMemberMediator stores under it). */
        const val QUERY_ID = 108
    }
}
