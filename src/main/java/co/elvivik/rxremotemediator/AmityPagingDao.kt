package co.elvivik.rxremotemediator

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery

/**
 * A Room DAO that pages the rows of one table in the order a remote query returned their ids.
 * The ids of each query are kept in the `amity_paging_id` table (columns `hash`, `nonce`, `id`,
 * `position`); `hash` is the hash code of the query's parameter map and `nonce` tells apart
 * streams of the same query. The implementing DAO runs the SQL built here through its
 * `@RawQuery` [queryPagingData].
 */
interface AmityPagingDao<ENTITY : Any> {

    enum class Order(val sql: String) {
        ASC("ASC"),
        DESC("DESC")
    }

    fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, ENTITY>

    /**
     * Selects the rows of [tableName] whose [primaryKeyColumnName] is recorded for this query
     * (hash of [queryParameters] and [nonce]) and that match [additionalPrimaryKeys] and
     * [additionalFilter], sorted by [sortColumn] in [order]. Values are bound as parameters; table
     * and column names come from the DAOs themselves.
     */
    fun generateSqlQuery(
        tableName: String,
        primaryKeyColumnName: String,
        additionalPrimaryKeys: Map<String, Any> = emptyMap(),
        queryParameters: Map<String, Any?> = emptyMap(),
        nonce: Int,
        order: Order = Order.ASC,
        sortColumn: String = "updatedAt",
        additionalFilter: String? = null
    ): SimpleSQLiteQuery {
        val args = mutableListOf<Any?>()
        val sql = StringBuilder()
        sql.append("SELECT $tableName.* FROM $tableName, amity_paging_id")
        sql.append(" WHERE amity_paging_id.hash = ?")
        args.add(queryParameters.hashCode())
        sql.append(" AND amity_paging_id.nonce = ?")
        args.add(nonce)
        sql.append(" AND $tableName.$primaryKeyColumnName = amity_paging_id.id")
        additionalPrimaryKeys.forEach { (column, value) ->
            sql.append(" AND $tableName.$column = ?")
            args.add(if (value is Boolean) (if (value) 1 else 0) else value)
        }
        if (!additionalFilter.isNullOrBlank()) {
            sql.append(" AND ($additionalFilter)")
        }
        sql.append(" ORDER BY $tableName.$sortColumn ${order.sql}, amity_paging_id.position ASC")
        return SimpleSQLiteQuery(sql.toString(), args.toTypedArray())
    }
}
