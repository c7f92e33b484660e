package co.elvivik.publicchat.uikit.data.user.repository.datastore.local.api

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.publicchat.uikit.data.user.model.FriendshipEntity
import co.elvivik.publicchat.uikit.data.user.model.Status
import co.elvivik.publicchat.uikit.data.user.model.UserEntity
import co.elvivik.publicchat.uikit.data.user.model.UserWithFriendship
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/** The columns of a user joined with its friendship: user columns as is, friendship ones prefixed "f_". */
internal const val USER_WITH_FRIENDSHIP_COLUMNS =
    "u.`_id`, u.`firstname`, u.`lastname`, u.`username`, u.`email`, u.`phoneNumber`, u.`birthdate`, " +
        "u.`displayName`, u.`description`, u.`avatarUrl`, f.`_id` AS f_id, f.`requesterId` AS f_requesterId, " +
        "f.`responderId` AS f_responderId, f.`status` AS f_status"

internal fun Cursor.string(column: String): String? {
    val index = getColumnIndex(column)
    return if (index < 0 || isNull(index)) null else getString(index)
}

internal fun Cursor.toUserEntity(): UserEntity = UserEntity().apply {
    _id = string("_id") ?: ""
    firstname = string("firstname")
    lastname = string("lastname")
    username = string("username")
    email = string("email")
    phoneNumber = string("phoneNumber")
    birthdate = string("birthdate")
    displayName = string("displayName")
    description = string("description")
    avatarUrl = string("avatarUrl")
}

/** A row of [USER_WITH_FRIENDSHIP_COLUMNS]; a user without a friendship row gets an Unknown one. */
internal fun Cursor.toUserWithFriendship(): UserWithFriendship {
    val user = toUserEntity()
    val friendship = FriendshipEntity(userId = user._id).apply {
        _id = string("f_id") ?: ""
        requesterId = string("f_requesterId")
        responderId = string("f_responderId")
        status = Status.fromApiKey(string("f_status"))
    }
    return UserWithFriendship(user, friendship)
}

internal fun <T> RoomDatabase.queryList(sql: String, args: List<Any?>, mapper: (Cursor) -> T): List<T> {
    query(SimpleSQLiteQuery(sql, args.toTypedArray())).use { cursor ->
        val result = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) {
            result.add(mapper(cursor))
        }
        return result
    }
}

/**
 * Runs [query] on subscription and again whenever one of [tables] changes, emitting each result
 * ([query] returning null emits nothing).
 */
internal fun <T : Any> RoomDatabase.observe(tables: Array<String>, query: () -> T?): Flowable<T> =
    Flowable.create({ emitter ->
        val observer = object : InvalidationTracker.Observer(tables) {
            override fun onInvalidated(tables: Set<String>) {
                if (!emitter.isCancelled) {
                    try {
                        query()?.let { emitter.onNext(it) }
                    } catch (e: Exception) {
                        emitter.tryOnError(e)
                    }
                }
            }
        }
        invalidationTracker.addObserver(observer)
        emitter.setCancellable { invalidationTracker.removeObserver(observer) }
        query()?.let { emitter.onNext(it) }
    }, BackpressureStrategy.LATEST)

/**
 * Pages the rows of [sql] (which must not end in LIMIT) by offset; invalid (and so reloaded by the
 * pager) as soon as one of [tables] changes.
 */
internal class TablePagingSource<T : Any>(
    private val db: RoomDatabase,
    tables: Array<String>,
    private val sql: String,
    private val args: List<Any?>,
    private val mapper: (Cursor) -> T
) : PagingSource<Int, T>() {

    private val observer = object : InvalidationTracker.Observer(tables) {
        override fun onInvalidated(tables: Set<String>) {
            invalidate()
        }
    }

    init {
        db.invalidationTracker.addWeakObserver(observer)
        registerInvalidatedCallback { db.invalidationTracker.removeObserver(observer) }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val key = params.key ?: 0
        // A prepend key is the offset where the next page starts, so the page ends there whatever its size.
        val offset = if (params is LoadParams.Prepend) maxOf(0, key - params.loadSize) else key
        val limit = if (params is LoadParams.Prepend) minOf(key, params.loadSize) else params.loadSize
        return try {
            // The pager loads from its collector's scope, which may be the main thread: Room refuses that, so the
            // query runs on the database's query executor (as Room's own paging sources do).
            val rows = withContext(db.queryExecutor.asCoroutineDispatcher()) {
                db.queryList("$sql LIMIT ? OFFSET ?", args + listOf(limit, offset), mapper)
            }
            LoadResult.Page(
                data = rows,
                prevKey = if (offset == 0) null else offset,
                nextKey = if (rows.size < limit) null else offset + rows.size
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
}
