package co.elvivik.publicchat.uikit.data.user.repository.datastore.local.api

import androidx.paging.PagingSource
import co.elvivik.publicchat.uikit.data.user.model.UserEntity
import co.elvivik.publicchat.uikit.data.user.model.UserWithFriendship
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * The "user" table, read together with each user's friendship. Keywords are LIKE patterns (or null
 * for all) matched against the display name and the e-mail.
 */
interface UserDao {

    /** The user, again after each change of the user or the friendship. */
    fun queryUserById(userId: String): Flowable<UserWithFriendship>

    fun queryUsersByEmail(email: String): Flowable<List<UserWithFriendship>>

    /** Friends (accepted friendships), by display name. */
    fun queryUsers(keyword: String?): PagingSource<Int, UserWithFriendship>

    /** Users the current user ([requesterId]) asked, in the order the server listed them. */
    fun queryUsersByRequestId(keyword: String?, requesterId: String): PagingSource<Int, UserWithFriendship>

    /** Users who asked the current user ([responderId]), in the order the server listed them. */
    fun queryUsersByResponderId(keyword: String?, responderId: String): PagingSource<Int, UserWithFriendship>

    fun insertUser(user: UserEntity): Completable

    fun insertUsers(users: List<UserEntity>): Completable
}
