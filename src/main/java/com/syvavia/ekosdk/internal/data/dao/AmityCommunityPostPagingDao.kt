/*
 * Builds a paged view of one community's stored posts: getCommunityPostPagingSource packs its
 * filters into a CommunityPostKeyCreator, has generateQueryStreamSQL build a query on the post
 * table under QUERY_ID with targetId as an extra key column, and passes it to queryPagingData.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.keycreator.CommunityPostKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

/**
 * Paging DAO of community feeds: the posts of one community's feed, newest first unless
 * [sortBy] is "firstCreated".
 */
interface AmityCommunityPostPagingDao : DynamicQueryStreamPagingDao<PostEntity> {

    /**
     * Abstract; the implementer turns the built query into the PagingSource.
     */
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, PostEntity>

    /**
     * feedType, isDeleted and postTypes affect only the key creator; communityId also fills the
     * targetId key column.
     */
    fun getCommunityPostPagingSource(
        communityId: String,
        feedType: AmityFeedType,
        isDeleted: Boolean?,
        sortBy: String,
        postTypes: List<AmityPost.DataType>?
    ): PagingSource<Int, PostEntity> {
        // The sortBy match is exact: "firstCreated" gives ascending createdAt, while "lastCreated"
        // or "FirstCreated" give descending.
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "post",
                primaryKeyColumnName = "postId",
                additionalPrimaryKeys = mapOf("targetId" to communityId),
                dynamicQueryStreamKeyCreator = CommunityPostKeyCreator(communityId, feedType, isDeleted, sortBy, postTypes),
                queryId = QUERY_ID,
                order = if (sortBy == "firstCreated") AmityPagingDao.Order.ASC else AmityPagingDao.Order.DESC,
                orderByColumn = "createdAt"
            )
        )
    }

    companion object {
        /** The number of the community feed query streams. */
        const val QUERY_ID = 107
    }
}
