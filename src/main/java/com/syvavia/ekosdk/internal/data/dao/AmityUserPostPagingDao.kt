/*
 * Builds a paged view of one user's stored posts: getUserPostPagingSource packs its filters into a
 * UserPostKeyCreator, has generateQueryStreamSQL build a query on the post table under QUERY_ID
 * with targetId as an extra key column, and passes it to queryPagingData.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.keycreator.UserPostKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

/** Paging DAO of user feeds: the posts on one user's feed, newest first unless [sortBy] is "firstCreated". */
interface AmityUserPostPagingDao : DynamicQueryStreamPagingDao<PostEntity> {

    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, PostEntity>

    /**
     * isDeleted and postTypes reach only the key creator; userId also fills targetId. Only the
     * exact string "firstCreated" gives ascending createdAt; anything else, such as "lastCreated",
     * gives descending.
     */
    fun getUserPostPagingSource(
        userId: String,
        isDeleted: Boolean?,
        sortBy: String,
        postTypes: List<AmityPost.DataType>?
    ): PagingSource<Int, PostEntity> = queryPagingData(
        generateQueryStreamSQL(
            tableName = "post",
            primaryKeyColumnName = "postId",
            additionalPrimaryKeys = mapOf("targetId" to userId),
            dynamicQueryStreamKeyCreator = UserPostKeyCreator(userId, isDeleted, sortBy, postTypes),
            queryId = QUERY_ID,
            order = if (sortBy == "firstCreated") AmityPagingDao.Order.ASC else AmityPagingDao.Order.DESC,
            orderByColumn = "createdAt"
        )
    )

    /**
     * The community and global feed DAOs read the same post table under 107 and 113.
     */
    companion object {
        /** The number of the user feed query streams. */
        const val QUERY_ID = 112
    }
}
