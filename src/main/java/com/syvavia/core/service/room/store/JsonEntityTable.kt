package com.syvavia.core.service.room.store

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.syvavia.common.api.IdentifiableEntity
import com.syvavia.common.api.UniqueDatabase
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * One table of a core database: each entity is kept as a row (_id, json) in SQLite. Every write
 * goes through this object, which then signals a change, so the Flowables re-read the table and
 * emit the new state (the way Room's observable queries do).
 */
open class JsonEntityTable<Item : IdentifiableEntity>(
    private val helper: () -> SupportSQLiteOpenHelper,
    val table: String,
    private val itemClass: Class<Item>,
    protected val gson: Gson = Gson()
) : UniqueDatabase<Item> {

    private val changes: BehaviorSubject<Long> = BehaviorSubject.createDefault(0L)

    private fun db(): SupportSQLiteDatabase = helper().writableDatabase

    // Reads

    /** Every stored entity, oldest row first. */
    fun allNow(): List<Item> {
        val out = ArrayList<Item>()
        db().query("SELECT json FROM `$table` ORDER BY rowid").use { cursor ->
            while (cursor.moveToNext()) {
                out.add(gson.fromJson(cursor.getString(0), itemClass))
            }
        }
        return out
    }

    fun byId(id: String): Item? {
        db().query("SELECT json FROM `$table` WHERE _id = ?", arrayOf<Any?>(id)).use { cursor ->
            return if (cursor.moveToFirst()) gson.fromJson(cursor.getString(0), itemClass) else null
        }
    }

    fun firstOrNull(): Item? = allNow().firstOrNull()

    fun countNow(): Int {
        db().query("SELECT COUNT(*) FROM `$table`").use { cursor ->
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        }
    }

    /** Emits the query's result now and again after every write to this table. */
    fun <T : Any> observe(query: () -> T): Flowable<T> =
        changes.toFlowable(io.reactivex.BackpressureStrategy.LATEST).map { query() }

    /** Like observe, but emits nothing while the query finds nothing. */
    fun <T : Any> observeNullable(query: () -> T?): Flowable<T> =
        changes.toFlowable(io.reactivex.BackpressureStrategy.LATEST)
            .concatMapMaybe { Maybe.fromCallable<T> { query() } }

    fun firstSingle(): Single<Item> = Single.fromCallable { firstOrNull() ?: throw NoSuchElementException("$table is empty") }

    fun firstMaybe(): Maybe<Item> = Maybe.fromCallable<Item> { firstOrNull() }

    fun countFlowable(): Flowable<Int> = observe { countNow() }

    // Writes

    /**
     * Writes rows in one transaction and signals the change once, when rows were inserted,
     * replaced or deleted (as Room's triggers do: clearing an empty table signals nothing).
     */
    fun write(block: (SupportSQLiteDatabase) -> Unit): Completable = Completable.fromAction {
        val db = db()
        var changed = false
        db.beginTransaction()
        try {
            // Counted inside the transaction, on its connection (total_changes is per connection).
            val before = totalChanges(db)
            block(db)
            changed = totalChanges(db) != before
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        if (changed) changes.onNext(System.nanoTime())
    }

    private fun totalChanges(db: SupportSQLiteDatabase): Long =
        db.query("SELECT total_changes()").use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) else 0L }

    protected fun put(db: SupportSQLiteDatabase, item: Item, conflict: Int) {
        val values = ContentValues().apply {
            put("_id", item._id)
            put("json", gson.toJson(item))
        }
        db.insert(table, conflict, values)
    }

    fun update(item: Item): Completable = createOrReplace(item)

    fun deleteWhere(predicate: (Item) -> Boolean): Completable = write { db ->
        allNow().filter(predicate).forEach { db.delete(table, "_id = ?", arrayOf<Any?>(it._id)) }
    }

    // UniqueDatabase

    override fun insert(entity: Item): Completable =
        write { put(it, entity, SQLiteDatabase.CONFLICT_IGNORE) }

    override fun insert(entities: Array<Item>): Completable =
        write { db -> entities.forEach { put(db, it, SQLiteDatabase.CONFLICT_IGNORE) } }

    override fun createOrReplace(entity: Item): Completable =
        write { put(it, entity, SQLiteDatabase.CONFLICT_REPLACE) }

    override fun createOrReplace(entities: Array<Item>): Completable =
        write { db -> entities.forEach { put(db, it, SQLiteDatabase.CONFLICT_REPLACE) } }

    override fun clear(): Completable = write { it.delete(table, null, null) }

    override fun singleById(id: String): Single<Item> =
        Single.fromCallable { byId(id) ?: throw NoSuchElementException("no $id in $table") }

    override fun flowableById(id: String): Flowable<Item> = observeNullable { byId(id) }

    override fun singleByIds(ids: List<String>): Single<List<Item>> =
        Single.fromCallable { ids.mapNotNull { byId(it) } }

    override fun flowableByIds(ids: List<String>): Flowable<List<Item>> =
        observe { ids.mapNotNull { byId(it) } }

    /**
     * Deletes every row, inside the caller's transaction (the database erases all its tables at
     * once); true when there were rows, and the caller then signals with [signalChange].
     */
    fun wipe(db: SupportSQLiteDatabase): Boolean = db.delete(table, null, null) > 0

    /** Tells the Flowables to read the table again. */
    fun signalChange() {
        changes.onNext(System.nanoTime())
    }

    companion object {
        fun createStatement(table: String) =
            "CREATE TABLE IF NOT EXISTS `$table` (_id TEXT NOT NULL PRIMARY KEY, json TEXT NOT NULL)"
    }
}
