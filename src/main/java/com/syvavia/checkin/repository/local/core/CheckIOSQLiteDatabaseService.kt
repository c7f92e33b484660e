/*
 * Backs CheckIODatabaseStore with one SQLiteOpenHelper file holding six tables, and reports
 * changes through the invalidations subject by table name. Store owns one WorkflowTable per row
 * type, each with a function that derives its key columns (pk, k1, k2, sort) from the item. The
 * store methods wrap table reads and writes in Rx types, so they run on subscription.
 * clearAllTables empties every table and then announces each name. The constructor is private, so
 * instances come from get() and the process shares one helper and one Store.
 */
package com.syvavia.checkin.repository.local.core

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import androidx.room.InvalidationTracker

import com.google.gson.Gson

import com.syvavia.checkin.repository.local.entity.CheckIODirectReportUser
import com.syvavia.checkin.repository.local.entity.CheckIOLastAction
import com.syvavia.checkin.repository.local.entity.CheckIOLog
import com.syvavia.checkin.repository.local.entity.CheckIOManager
import com.syvavia.checkin.repository.local.entity.CheckIONotification
import com.syvavia.checkin.repository.local.entity.CheckIOVisited
import com.syvavia.workflow.model.db.TableDatabase
import com.syvavia.workflow.model.db.WorkflowTable

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * The check-in database on plain SQLite: one table per kind of row, each row the item's Gson JSON
 * plus the key columns its queries use (see WorkflowTable).
 */
class CheckIOSQLiteDatabaseService private constructor(context: Context) : CheckIODatabaseService(), TableDatabase {

  private val helper = object : SQLiteOpenHelper(context, NAME, null, VERSION) {
    override fun onCreate(db: SQLiteDatabase) {
      TABLES.forEach { db.execSQL(WorkflowTable.createStatement(it)) }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
      // The schema is never migrated: a version change drops every table, losing all stored rows,
      // and recreates them empty.
      TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS $it") }
      onCreate(db)
    }
  }

  /**
   * Serialized, so names pushed from several threads reach subscribers one at a time.
   */
  override val invalidations: Subject<String> = PublishSubject.create<String>().toSerialized()

  override fun writable(): SQLiteDatabase = helper.writableDatabase

  /**
   * Built on first use, after helper and invalidations exist, since its tables are handed this
   * database.
   */
  private val store: CheckIODatabaseStore by lazy { Store() }

  override fun checkIODatabaseStore(): CheckIODatabaseStore = store

  override fun clearAllTables() {
    val db = helper.writableDatabase
    // The deletes share one transaction, so either all six tables are emptied or none are. The
    // names are pushed only after endTransaction, so readers re-query committed, empty tables.
    db.beginTransaction()
    try {
      TABLES.forEach { db.delete(it, null, null) }
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
    }
    TABLES.forEach { invalidations.onNext(it) }
  }

  /**
   * Room's tracker is given the same six table names.
   */
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, *TABLES.toTypedArray())

  private inner class Store : CheckIODatabaseStore {
    private val gson = Gson()
    private val logs = WorkflowTable(this@CheckIOSQLiteDatabaseService, TABLE_LOG, CheckIOLog::class.java, gson) {
      // k1 holds userId and sort holds the timestamp, which logsOnUpdate filters and orders on; k2
      // keeps the session id.
      WorkflowTable.Keys(pk = it._id, k1 = it.userId, k2 = it.sessionId, sort = it.timestamp)
    }
    private val directReports = WorkflowTable(this@CheckIOSQLiteDatabaseService, TABLE_DIRECT_REPORT, CheckIODirectReportUser::class.java, gson) {
      WorkflowTable.Keys(pk = it._id)
    }
    private val managers = WorkflowTable(this@CheckIOSQLiteDatabaseService, TABLE_MANAGER, CheckIOManager::class.java, gson) {
      WorkflowTable.Keys(pk = it._id)
    }
    private val lastActions = WorkflowTable(this@CheckIOSQLiteDatabaseService, TABLE_LAST_ACTION, CheckIOLastAction::class.java, gson) {
      // Every last action gets the same key, LAST_ACTION_KEY, whatever it holds; lastAction reads
      // it back with queryOne.
      WorkflowTable.Keys(pk = LAST_ACTION_KEY)
    }
    private val notifications = WorkflowTable(this@CheckIOSQLiteDatabaseService, TABLE_NOTIFICATION, CheckIONotification::class.java, gson) {
      // k1 stores the read flag as "1" or "0", the value markNotificationsAsRead selects on; sort
      // is the timestamp used for newest-first reads.
      WorkflowTable.Keys(pk = it._id, k1 = if (it.isRead) "1" else "0", sort = it.timestamp)
    }
    private val visits = WorkflowTable(this@CheckIOSQLiteDatabaseService, TABLE_VISITED, CheckIOVisited::class.java, gson) {
      WorkflowTable.Keys(pk = it.id.toString())
    }

    // queryOne's null on an empty table becomes the NoSuchElementException the interface
    // documents.
    override fun visited(): Single<CheckIOVisited> =
      Single.fromCallable { visits.queryOne(null, emptyArray()) ?: throw NoSuchElementException("not visited") }

    override fun markAsVisited(visited: CheckIOVisited): Completable =
      Completable.fromAction { visits.insert(listOf(visited)) }

    // The range is half-open: a log exactly at fromUTC is kept and one exactly at toUTC is not, so
    // adjacent ranges never list a log twice.
    override fun logsOnUpdate(userId: String, fromUTC: String, toUTC: String): Flowable<List<CheckIOLog>> =
      logs.observe {
        // ISO-8601 UTC strings of the same form compare in time order.
        logs.query("k1 = ? AND sort >= ? AND sort < ?", arrayOf(userId, fromUTC, toUTC), "sort DESC")
      }

    override fun saveLog(log: CheckIOLog): Completable = Completable.fromAction { logs.insert(listOf(log)) }

    // this.logs names the table, because the parameter logs hides it.
    override fun saveLogs(logs: List<CheckIOLog>): Completable = Completable.fromAction { this.logs.insert(logs) }

    override fun directReportUsersOnUpdate(): Flowable<List<CheckIODirectReportUser>> =
      directReports.observe { directReports.query(null, emptyArray()) }

    override fun directReportUsers(): Single<List<CheckIODirectReportUser>> =
      Single.fromCallable { directReports.query(null, emptyArray()) }

    override fun saveDirectReportUsers(users: List<CheckIODirectReportUser>): Completable =
      Completable.fromAction { directReports.insert(users) }

    override fun deleteDirectReportUser(userId: String): Completable =
      Completable.fromAction { directReports.delete("pk = ?", userId) }

    override fun deleteDirectReportUsers(): Completable = Completable.fromAction { directReports.delete(null) }

    override fun managersOnUpdate(): Flowable<List<CheckIOManager>> = managers.observe { managers.query(null, emptyArray()) }

    override fun managers(): Single<List<CheckIOManager>> = Single.fromCallable { managers.query(null, emptyArray()) }

    override fun saveManager(manager: CheckIOManager): Completable = Completable.fromAction {
      // A settings reply without a manager carries an empty one; it is not stored.
      if (manager._id.isNotEmpty()) managers.insert(listOf(manager))
    }

    override fun saveManagers(vararg managers: CheckIOManager): Completable =
      Completable.fromAction { this.managers.insert(managers.toList()) }

    override fun deleteManager(managerId: String): Completable = Completable.fromAction { managers.delete("pk = ?", managerId) }

    override fun clearManagers(): Completable = Completable.fromAction { managers.delete(null) }

    override fun lastAction(): Flowable<CheckIOLastAction> = lastActions.observe { lastActions.queryOne(null, emptyArray()) }

    override fun saveLastAction(lastAction: CheckIOLastAction): Completable =
      Completable.fromAction { lastActions.insert(listOf(lastAction)) }

    override fun clearLastAction(): Completable = Completable.fromAction { lastActions.delete(null) }

    // The limit goes to SQLite as text: a limit of 20 returns at most the 20 rows with the highest
    // sort values, the timestamps.
    override fun notificationsOnUpdate(limit: Int): Flowable<List<CheckIONotification>> =
      notifications.observe { notifications.query(null, emptyArray(), "sort DESC", limit.toString()) }

    override fun saveNotifications(notifications: List<CheckIONotification>): Completable =
      Completable.fromAction { this.notifications.insert(notifications) }

    override fun markNotificationsAsRead(): Completable = Completable.fromAction {
      // Reads every unread row and writes back copies with isRead true. The key function then sets
      // their k1 to "1", so later reads for "0" skip them.
      notifications.update(notifications.query("k1 = ?", arrayOf("0")).map { it.copy(isRead = true) })
    }
  }

  companion object {
    private const val NAME = "checkin.db"
    private const val VERSION = 1
    private const val TABLE_LOG = "checkio_log"
    private const val TABLE_DIRECT_REPORT = "checkio_direct_report"
    private const val TABLE_MANAGER = "checkio_manager"
    private const val TABLE_LAST_ACTION = "checkio_last_action"
    private const val TABLE_NOTIFICATION = "checkio_notification"
    private const val TABLE_VISITED = "checkio_visited"
    private const val LAST_ACTION_KEY = "last"
    /**
     * This one list drives table creation, dropping, clearing and the tracker alike.
     */
    private val TABLES = listOf(TABLE_LOG, TABLE_DIRECT_REPORT, TABLE_MANAGER, TABLE_LAST_ACTION, TABLE_NOTIFICATION, TABLE_VISITED)

    /**
     * Volatile, so the unsynchronized first read in get() sees an instance fully built by another
     * thread.
     */
    @Volatile
    private var instance: CheckIOSQLiteDatabaseService? = null

    /** The single check-in database of the process. */
    fun get(context: Context): CheckIOSQLiteDatabaseService =
      instance ?: synchronized(this) {
        // The second check inside the lock stops two racing callers from building two instances.
        // The application context keeps the singleton from holding the caller's Activity.
        instance ?: CheckIOSQLiteDatabaseService(context.applicationContext ?: context).also { instance = it }
      }
  }
}
