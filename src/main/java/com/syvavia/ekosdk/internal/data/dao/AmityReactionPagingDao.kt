/*
 * Builds a paged view of the stored reactions on one object: getReactionPagingSource packs its
 * arguments into a ReactionKeyCreator, has generateQueryStreamSQL build a query on the reaction
 * table under QUERY_ID, and passes it to queryPagingData.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.internal.data.model.EkoReactionEntity
import com.syvavia.ekosdk.internal.keycreator.ReactionKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

/** Paging DAO of the reactions on one object, newest first. */
interface AmityReactionPagingDao : DynamicQueryStreamPagingDao<EkoReactionEntity> {

    /**
     * Abstract; the implementer returns the PagingSource for the built query.
     */
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, EkoReactionEntity>

    /**
     * All three arguments go only into the key creator, with no extra key columns; a null
     * reactionName is passed on as is. The order is always createdAt descending.
     */
    fun getReactionPagingSource(
        referenceType: AmityReactionReferenceType,
        referenceId: String,
        reactionName: String?
    ): PagingSource<Int, EkoReactionEntity> =
        queryPagingData(
            generateQueryStreamSQL(
                tableName = "reaction",
                primaryKeyColumnName = "reactionId",
                dynamicQueryStreamKeyCreator = ReactionKeyCreator(referenceType, referenceId, reactionName),
                queryId = QUERY_ID,
                order = AmityPagingDao.Order.DESC,
                orderByColumn = "createdAt"
            )
        )

    companion object {
        /** The number of the reaction query streams (ReactionMediator stores under it). */
        const val QUERY_ID = 111
    }
}
