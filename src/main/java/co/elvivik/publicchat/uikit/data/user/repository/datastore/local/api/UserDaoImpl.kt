/*
 * Serves users and their friendship state from the local Room database through SQL strings. Single
 * lookups run inside db.observe and come back as a Flowable. Paged lists give TablePagingSource a
 * query, the tables it reads and the arguments in placeholder order. Each row becomes a
 * UserWithFriendship, and writes run in one transaction inside a Completable.
 */
package co.elvivik.publicchat.uikit.data.user.repository.datastore.local.api

import androidx.paging.PagingSource
import androidx.room.RoomDatabase
import co.elvivik.publicchat.uikit.data.user.model.Status
import co.elvivik.publicchat.uikit.data.user.model.UserEntity
import co.elvivik.publicchat.uikit.data.user.model.UserWithFriendship
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * [UserDao] over the kit database (values are bound as parameters).
 */
internal class UserDaoImpl(private val db: RoomDatabase) : UserDao {

    private val tables = arrayOf("user", "friendship")

    /**
     * LEFT JOIN keeps a user who has no friendship row, with its friendship columns empty.
     * firstOrNull keeps the first joined row, or null when no user has this id.
     */
    override fun queryUserById(userId: String): Flowable<UserWithFriendship> =
        db.observe(tables) {
            db.queryList(
                "SELECT $USER_WITH_FRIENDSHIP_COLUMNS FROM `user` u LEFT JOIN `friendship` f ON f.`userId` = u.`_id` WHERE u.`_id` = ?",
                listOf(userId)
            ) { it.toUserWithFriendship() }.firstOrNull()
        }

    override fun queryUsersByEmail(email: String): Flowable<List<UserWithFriendship>> =
        db.observe(tables) {
            db.queryList(
                "SELECT $USER_WITH_FRIENDSHIP_COLUMNS FROM `user` u LEFT JOIN `friendship` f ON f.`userId` = u.`_id` WHERE u.`email` = ? COLLATE NOCASE",
                listOf(email)
            ) { it.toUserWithFriendship() }
        }

    /**
     * The inner JOIN keeps only accepted friends. A null keyword makes `? IS NULL` true and lists
     * them all. Otherwise LIKE uses the keyword unchanged, so any % must already be in it. The _id
     * tie-break keeps rows with equal names in one order from page load to page load.
     */
    override fun queryUsers(keyword: String?): PagingSource<Int, UserWithFriendship> =
        TablePagingSource(
            db, tables,
            "SELECT $USER_WITH_FRIENDSHIP_COLUMNS FROM `user` u JOIN `friendship` f ON f.`userId` = u.`_id` " +
                "WHERE f.`status` = ? AND (? IS NULL OR u.`displayName` LIKE ? OR u.`email` LIKE ?) " +
                "ORDER BY u.`displayName` COLLATE NOCASE, u.`_id`",
            listOf(Status.Accepted.apiKey, keyword, keyword, keyword)
        ) { it.toUserWithFriendship() }

    /**
     * Both lists go through requestsQuery, which writes requesterId or responderId into the SQL as
     * a column name, since names can't be bound. It links stored list rows to requests by f._id =
     * p.userId, keeps rows pending in both user_query_params and friendship, and sorts by the
     * stored position.
     */
    override fun queryUsersByRequestId(keyword: String?, requesterId: String): PagingSource<Int, UserWithFriendship> =
        requestsQuery(keyword, "requesterId", requesterId)

    override fun queryUsersByResponderId(keyword: String?, responderId: String): PagingSource<Int, UserWithFriendship> =
        requestsQuery(keyword, "responderId", responderId)

    /** Pending requests listed for the current user as [side], in the server's order. */
    private fun requestsQuery(keyword: String?, side: String, userId: String): PagingSource<Int, UserWithFriendship> =
        TablePagingSource(
            db, arrayOf("user", "friendship", "user_query_params"),
            "SELECT $USER_WITH_FRIENDSHIP_COLUMNS FROM `user_query_params` p " +
                "JOIN `friendship` f ON f.`_id` = p.`userId` JOIN `user` u ON u.`_id` = f.`userId` " +
                "WHERE p.`$side` = ? AND p.`status` = ? AND f.`status` = ? " +
                "AND (? IS NULL OR u.`displayName` LIKE ? OR u.`email` LIKE ?) ORDER BY p.`position`",
            listOf(userId, Status.Pending.apiKey, Status.Pending.apiKey, keyword, keyword, keyword)
        ) { it.toUserWithFriendship() }

    override fun insertUser(user: UserEntity): Completable = insertUsers(listOf(user))

    /**
     * Nothing runs until subscription. The transaction commits every row, or none if a statement
     * throws. INSERT OR REPLACE swaps out a row that clashes on a unique key.
     */
    override fun insertUsers(users: List<UserEntity>): Completable = Completable.fromAction {
        db.runInTransaction {
            val sqlite = db.openHelper.writableDatabase
            users.forEach { user ->
                sqlite.execSQL(
                    "INSERT OR REPLACE INTO `user` (`_id`, `firstname`, `lastname`, `username`, `email`, `phoneNumber`, " +
                        "`birthdate`, `displayName`, `description`, `avatarUrl`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    arrayOf<Any?>(
                        user._id, user.firstname, user.lastname, user.username, user.email, user.phoneNumber,
                        user.birthdate, user.displayName, user.description, user.avatarUrl
                    )
                )
            }
        }
    }
}
