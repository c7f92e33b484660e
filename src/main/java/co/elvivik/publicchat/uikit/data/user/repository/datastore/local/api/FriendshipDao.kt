package co.elvivik.publicchat.uikit.data.user.repository.datastore.local.api

import co.elvivik.publicchat.uikit.data.user.model.FriendshipEntity
import co.elvivik.publicchat.uikit.data.user.model.Status
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * The "friendship" table: one row per user.
 */
interface FriendshipDao {

    fun queryFriendship(userId: String): Maybe<FriendshipEntity>

    /** Stores (or replaces) the friendship of its user. */
    fun insertFriendship(friendship: FriendshipEntity): Completable

    fun insertFriendship(friendships: List<FriendshipEntity>): Completable

    fun deleteFriendship(userId: String): Completable

    fun updateStatusByRequestId(requestId: String, status: Status): Completable

    fun updateStatusByUserId(userId: String, status: Status): Completable
}
