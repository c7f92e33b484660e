/*
 * Stores where each friend request sits in the current user's incoming or outgoing list. The
 * writes run in one transaction that starts only when the Completable is subscribed.
 */
package co.elvivik.publicchat.uikit.data.user.repository.datastore.local.api

import androidx.room.RoomDatabase
import io.reactivex.Completable

/**
 * [UserQueryParamsDao] over the kit database: inserting replaces a row with the same key.
 */
internal class UserQueryParamsDaoImpl(private val db: RoomDatabase) : UserQueryParamsDao {

    override fun insertParams(parameters: Array<UserQueryParams>): Completable = Completable.fromAction {
        db.runInTransaction {
            val sqlite = db.openHelper.writableDatabase
            // page goes into `position`, which the request queries in UserDaoImpl sort by.
            // endOfPage becomes 1 or 0 because SQLite has no boolean column.
            parameters.forEach { params ->
                sqlite.execSQL(
                    "INSERT OR REPLACE INTO `user_query_params` (`userId`, `position`, `endOfPage`, `status`, `requesterId`, `responderId`) VALUES (?, ?, ?, ?, ?, ?)",
                    arrayOf<Any?>(
                        params.userId, params.page, if (params.endOfPage) 1 else 0, params.status.apiKey,
                        params.requesterId, params.responderId
                    )
                )
            }
        }
    }
}
