/*
 * Defines a generic Room DAO contract for cached query parameters. Rows are inserted with
 * replace-on-conflict, and rows past a given position are removed by raw SQL whose WHERE clause is
 * built from a key-value map.
 */
package co.elvivik.publicchat.uikit.data.user.repository.datastore.local.api

import android.content.Context
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import co.elvivik.publicchat.uikit.data.base.repository.datastore.local.AmityDatabase
import io.reactivex.Completable

interface AmityQueryParamsDao<PARAMS : AmityQueryParams> {

    /**
     * With REPLACE, an incoming row whose primary key matches a stored row overwrites it instead
     * of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertParams(parameters: Array<PARAMS>): Completable

    fun deleteParamsAfterIndex(
        context: Context,
        tableName: String,
        primaryKeys: Map<String, Any?>,
        index: Int
    ): Completable {
        // The delete runs when the Completable is subscribed, not when this method is called.
        return Completable.fromAction {
            AmityDatabase(context)
                .openHelper
                .writableDatabase
                .execSQL(
                    "delete from %s where %s and position > %s".format(
                        tableName,
                        primaryKeys.applyPrimaryKeysConditions(),
                        index
                    )
                )
        }
    }

    private fun Map<String, Any?>.applyPrimaryKeysConditions(): String {
        // Each entry becomes one equality test, joined by "and". For example, mapOf("keyword" to
        // "a'b", "active" to true) gives "keyword = 'a''b' and active = '1'"; other values, such
        // as numbers, are inserted unquoted.
        return map { entry ->
            when (val value = entry.value) {
                // quotes are doubled so the value stays inside its SQL string literal
                is String -> "%s = '%s'".format(entry.key, value.replace("'", "''"))
                is Boolean -> "%s = '%s'".format(entry.key, if (value) 1 else 0)
                else -> "%s = %s".format(entry.key, value)
            }
        }.joinToString(" and ")
    }

}
