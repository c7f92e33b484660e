package com.syvavia.workflow.model.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource

import com.syvavia.workflow.model.util.WorkflowGson

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * One table of a [TableDatabase] (e.g. [WorkflowDatabase]). A row is the item's JSON plus key columns:
 * `pk` (primary key), `k1`..`k4` (filter keys) and `sort` (ordering); [keys] derives them from an
 * item. Queries are SQL WHERE / ORDER BY clauses over those columns, values always as arguments.
 */
class WorkflowTable<T : Any>(
  private val database: TableDatabase,
  val name: String,
  private val type: Class<T>,
  private val gson: com.google.gson.Gson = WorkflowGson.get(),
  private val keys: (T) -> Keys
) {

  /** The key columns of one row. */
  data class Keys(
    val pk: String,
    val k1: String? = null,
    val k2: String? = null,
    val k3: String? = null,
    val k4: String? = null,
    val sort: String? = null
  )

  private fun db(): SQLiteDatabase = database.writable()

  private fun values(item: T): ContentValues {
    val k = keys(item)
    return ContentValues().apply {
      put("pk", k.pk)
      put("k1", k.k1)
      put("k2", k.k2)
      put("k3", k.k3)
      put("k4", k.k4)
      put("sort", k.sort)
      put("json", gson.toJson(item))
    }
  }

  private fun changed() = database.invalidations.onNext(name)

  /** Inserts or replaces the items (by primary key) in one transaction. */
  fun insert(items: Collection<T>) {
    if (items.isEmpty()) return
    inTransaction { items.forEach { insertOrReplace(it) } }
    changed()
  }

  /** Updates the rows of the items that exist; returns how many did. */
  fun update(items: Collection<T>): Int {
    var count = 0
    inTransaction {
      items.forEach { count += db().update(name, values(it), "pk = ?", arrayOf(keys(it).pk)) }
    }
    if (count > 0) changed()
    return count
  }

  /** Deletes the rows matching where (all rows for null); returns how many. */
  fun delete(where: String?, vararg args: String): Int {
    val count = db().delete(name, where, if (where == null) null else arrayOf(*args))
    if (count > 0) changed()
    return count
  }

  /** Deletes the rows matching where, then inserts the items, in one transaction. */
  fun replaceWhere(where: String?, args: Array<String>, items: Collection<T>) {
    inTransaction {
      db().delete(name, where, if (where == null) null else args)
      items.forEach { insertOrReplace(it) }
    }
    changed()
  }

  /** The items of the rows matching where, in orderBy order (insertion order when null). */
  fun query(where: String?, args: Array<String>, orderBy: String? = null, limit: String? = null): List<T> {
    val result = ArrayList<T>()
    db().query(name, arrayOf("json"), where, if (where == null) null else args, null, null,
      orderBy ?: "rowid", limit).use { cursor ->
      while (cursor.moveToNext()) {
        gson.fromJson(cursor.getString(0), type)?.let { result.add(it) }
      }
    }
    return result
  }

  /** The first item matching where, or null. */
  fun queryOne(where: String?, args: Array<String>, orderBy: String? = null): T? =
    query(where, args, orderBy, "1").firstOrNull()

  /**
   * Emits the query's result when subscribed and again after every write to this table. A null
   * result emits nothing (like Room's Flowable of a single row that is absent).
   */
  fun <R : Any> observe(query: () -> R?): Flowable<R> =
    Flowable.create<R>({ emitter ->
      val subscription = database.invalidations
        .filter { it == name }
        .subscribe({ if (!emitter.isCancelled) query()?.let { emitter.onNext(it) } }, { emitter.tryOnError(it) })
      emitter.setCancellable { subscription.dispose() }
      try {
        query()?.let { emitter.onNext(it) }
      } catch (e: Exception) {
        emitter.tryOnError(e)
      }
    }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())

  /**
   * A paged source over the query's result; a write to this table invalidates it. With [whole], the
   * first load gives the whole result (so a paged list of it has no unloaded items).
   */
  fun pages(whole: Boolean = false, query: () -> List<T>): DataSource.Factory<Int, T> =
    object : DataSource.Factory<Int, T>() {
      override fun create(): DataSource<Int, T> = QueryDataSource(query, whole)
    }

  private inner class QueryDataSource(
    private val query: () -> List<T>,
    private val whole: Boolean
  ) : PositionalDataSource<T>() {

    private val subscription = database.invalidations
      .filter { it == name }
      .take(1)
      .subscribe({ invalidate() }, {})

    init {
      addInvalidatedCallback { subscription.dispose() }
    }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<T>) {
      val all = query()
      if (whole) {
        callback.onResult(all, 0, all.size)
        return
      }
      val position = computeInitialLoadPosition(params, all.size)
      val size = computeInitialLoadSize(params, position, all.size)
      callback.onResult(all.subList(position, position + size), position, all.size)
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<T>) {
      val all = query()
      val start = params.startPosition.coerceAtMost(all.size)
      val end = (params.startPosition + params.loadSize).coerceAtMost(all.size)
      callback.onResult(all.subList(start, end))
    }
  }

  private fun insertOrReplace(item: T) {
    db().insertWithOnConflict(name, null, values(item), SQLiteDatabase.CONFLICT_REPLACE)
  }

  private inline fun inTransaction(block: () -> Unit) {
    val db = db()
    db.beginTransaction()
    try {
      block()
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
    }
  }

  companion object {
    fun createStatement(table: String) =
      "CREATE TABLE IF NOT EXISTS $table (pk TEXT PRIMARY KEY NOT NULL, k1 TEXT, k2 TEXT, " +
        "k3 TEXT, k4 TEXT, sort TEXT, json TEXT NOT NULL)"
  }
}
