/*
 * Builds a paged view of the stored comments on one reference: getCommentPagingSource packs its
 * filters into a CommentKeyCreator, has generateQueryStreamSQL build a query on the comment table
 * under QUERY_ID, and passes that query to queryPagingData.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentDataTypeFilter
import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentSortOption
import com.syvavia.ekosdk.internal.entity.CommentEntity
import com.syvavia.ekosdk.internal.keycreator.CommentKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

/**
 * Paging DAO of comment lists: the comments on one post or content, in the order asked for.
 */
interface AmityCommentPagingDao : DynamicQueryStreamPagingDao<CommentEntity> {

    /**
     * Abstract; every call of getCommentPagingSource ends here with the built query.
     */
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, CommentEntity>

    /**
     * All seven filters reach the key creator; only referenceId and referenceType also become
     * extra key columns, and a null parentId or isDeleted is passed on unchanged.
     */
    fun getCommentPagingSource(
        referenceId: String,
        referenceType: String,
        isFilterByParentId: Boolean,
        parentId: String?,
        isDeleted: Boolean?,
        sortOption: AmityCommentSortOption,
        dataTypeFilter: AmityCommentDataTypeFilter?
    ): PagingSource<Int, CommentEntity> {
        // Only FIRST_CREATED sorts by createdAt ascending; any other option gives descending.
        // Order resolves to the imported rxremotemediator type, not this package's AmityPagingDao.
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "comment",
                primaryKeyColumnName = "commentId",
                additionalPrimaryKeys = mapOf("referenceId" to referenceId, "referenceType" to referenceType),
                dynamicQueryStreamKeyCreator = CommentKeyCreator(
                    referenceId, referenceType, isFilterByParentId, parentId, isDeleted, sortOption, dataTypeFilter
                ),
                queryId = QUERY_ID,
                order = if (sortOption == AmityCommentSortOption.FIRST_CREATED) AmityPagingDao.Order.ASC else AmityPagingDao.Order.DESC,
                orderByColumn = "createdAt"
            )
        )
    }

    companion object {
        /** The number of the comment query streams. */
        const val QUERY_ID = 106
    }
}
