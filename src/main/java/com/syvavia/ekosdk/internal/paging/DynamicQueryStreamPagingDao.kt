package com.syvavia.ekosdk.internal.paging

import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

/**
 * A paging DAO over the ids a [DynamicQueryStreamMediator][com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator]
 * stored for one query: the rows of the table whose ids are in that query's stream.
 */
interface DynamicQueryStreamPagingDao<ENTITY : Any> : AmityPagingDao<ENTITY> {

    /**
     * The SQL of the rows of [tableName] in the stream of the query [dynamicQueryStreamKeyCreator]
     * stored under [nonce] (the mediator's number for the stream), sorted by [sortColumn].
     */
    fun generateQueryStreamSQL(
        tableName: String,
        primaryKeyColumnName: String,
        additionalPrimaryKeys: Map<String, Any> = emptyMap(),
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int,
        order: AmityPagingDao.Order = AmityPagingDao.Order.ASC,
        sortColumn: String = "updatedAt"
    ): SimpleSQLiteQuery {
        return generateSqlQuery(
            tableName = tableName,
            primaryKeyColumnName = primaryKeyColumnName,
            additionalPrimaryKeys = additionalPrimaryKeys,
            queryParameters = dynamicQueryStreamKeyCreator.toMap(),
            nonce = nonce,
            order = order,
            sortColumn = sortColumn
        )
    }

    /**
     * The same, in the terms the DAOs use: the stream's number is [queryId] (the mediator's
     * nonce), or [expirationTimeSecond] for streams numbered by it; the rows are sorted by
     * [segmentColumnName] when given (messages sort by their segment), else by [orderByColumn].
     */
    fun generateQueryStreamSQL(
        tableName: String,
        primaryKeyColumnName: String,
        additionalPrimaryKeys: Map<String, Any> = emptyMap(),
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        queryId: Int? = null,
        expirationTimeSecond: Int? = null,
        order: AmityPagingDao.Order = AmityPagingDao.Order.ASC,
        orderByColumn: String = "updatedAt",
        segmentColumnName: String? = null
    ): SimpleSQLiteQuery {
        return generateQueryStreamSQL(
            tableName,
            primaryKeyColumnName,
            additionalPrimaryKeys,
            dynamicQueryStreamKeyCreator,
            queryId ?: expirationTimeSecond ?: DEFAULT_NONCE,
            order,
            segmentColumnName ?: orderByColumn
        )
    }

    companion object {
        const val DEFAULT_NONCE = 0
    }
}
