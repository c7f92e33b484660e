/*
 * Reads and writes the friendship table with SQL on the Room database, and wraps each method
 * lazily in an Rx type, so nothing runs until subscription. Writes go through a transaction, which
 * lets Room's invalidation tracker notify the observing queries once the change commits.
 */
package co.elvivik.publicchat.uikit.data.user.repository.datastore.local.api

import androidx.room.RoomDatabase
import co.elvivik.publicchat.uikit.data.user.model.FriendshipEntity
import co.elvivik.publicchat.uikit.data.user.model.Status
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * [FriendshipDao] over the kit database (values are bound as parameters).
 */
internal class FriendshipDaoImpl(private val db: RoomDatabase) : FriendshipDao {

    /**
     * userId is the key, so at most one row matches; if none does, the Maybe completes empty.
     */
    override fun queryFriendship(userId: String): Maybe<FriendshipEntity> = Maybe.fromCallable {
        db.queryList(
            "SELECT `userId`, `_id`, `requesterId`, `responderId`, `status` FROM `friendship` WHERE `userId` = ?",
            listOf(userId)
        ) { cursor ->
            FriendshipEntity(userId = cursor.string("userId") ?: "").apply {
                _id = cursor.string("_id") ?: ""
                requesterId = cursor.string("requesterId")
                responderId = cursor.string("responderId")
                // A missing or unrecognized status reads as Unknown.
                status = Status.fromApiKey(cursor.string("status"))
            }
        }.firstOrNull()
    }

    /**
     * A single friendship goes through the list path, so it is also written in one transaction.
     */
    override fun insertFriendship(friendship: FriendshipEntity): Completable = insertFriendship(listOf(friendship))

    override fun insertFriendship(friendships: List<FriendshipEntity>): Completable = Completable.fromAction {
        db.runInTransaction {
            val sqlite = db.openHelper.writableDatabase
            // INSERT OR REPLACE on the userId key overwrites any earlier friendship of the same
            // user; the status is stored as its apiKey.
            friendships.forEach { friendship ->
                sqlite.execSQL(
                    "INSERT OR REPLACE INTO `friendship` (`userId`, `_id`, `requesterId`, `responderId`, `status`) VALUES (?, ?, ?, ?, ?)",
                    arrayOf<Any?>(
                        friendship.userId, friendship._id, friendship.requesterId, friendship.responderId,
                        friendship.status.apiKey
                    )
                )
            }
        }
    }

    override fun deleteFriendship(userId: String): Completable = write(
        "DELETE FROM `friendship` WHERE `userId` = ?", userId
    )

    /**
     * _id is not a key, so this updates every row with that request id, or no row at all without
     * an error.
     */
    override fun updateStatusByRequestId(requestId: String, status: Status): Completable = write(
        "UPDATE `friendship` SET `status` = ? WHERE `_id` = ?", status.apiKey, requestId
    )

    override fun updateStatusByUserId(userId: String, status: Status): Completable = write(
        "UPDATE `friendship` SET `status` = ? WHERE `userId` = ?", status.apiKey, userId
    )

    /**
     * Values are bound as arguments and are never spliced into the SQL text.
     */
    private fun write(sql: String, vararg args: Any?): Completable = Completable.fromAction {
        db.runInTransaction {
            db.openHelper.writableDatabase.execSQL(sql, arrayOf(*args))
        }
    }
}
