/*
 * Binds the generic query-parameter DAO to UserQueryParams as a Room DAO, overriding the delete
 * method only to forward it to the shared default body.
 */
package co.elvivik.publicchat.uikit.data.user.repository.datastore.local.api

import android.content.Context
import androidx.room.Dao
import io.reactivex.Completable

@Dao
interface UserQueryParamsDao : AmityQueryParamsDao<UserQueryParams> {
    override fun deleteParamsAfterIndex(
        context: Context,
        tableName: String,
        primaryKeys: Map<String, Any?>,
        index: Int
    ): Completable {
        return super.deleteParamsAfterIndex(context, tableName, primaryKeys, index)
    }
}
