package com.syvavia.workflow.model.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * The workflow module's local database. Room's annotation processor is not part of this build, so
 * the tables are plain SQLite: each row keeps an item as WorkflowGson JSON plus the key columns its
 * queries filter and sort on (see WorkflowTable). Every write announces its table on
 * [invalidations], which re-runs the observing queries, the way Room's invalidation tracker does.
 */
class WorkflowDatabase private constructor(context: Context) :
  SQLiteOpenHelper(context, NAME, null, VERSION), TableDatabase {

  /** Names of the tables written to, one item per write. */
  override val invalidations: Subject<String> = PublishSubject.create<String>().toSerialized()

  override fun writable(): SQLiteDatabase = writableDatabase

  override fun onCreate(db: SQLiteDatabase) {
    TABLES.forEach { db.execSQL(WorkflowTable.createStatement(it)) }
  }

  override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    // Everything here is a cache of server data, so an upgrade starts empty.
    TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS $it") }
    onCreate(db)
  }

  /** Empties every table (used on logout). */
  fun clearAllTables() {
    val db = writableDatabase
    db.beginTransaction()
    try {
      TABLES.forEach { db.delete(it, null, null) }
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
    }
    TABLES.forEach { invalidations.onNext(it) }
  }

  companion object {
    private const val NAME = "workflow.db"
    private const val VERSION = 1

    const val TABLE_CONTACT = "workflow_contact"
    const val TABLE_DIRECTORY = "workflow_directory_group"
    const val TABLE_WORKFLOW = "workflow"
    const val TABLE_STAGE_DETAIL = "stage_history_detail"
    const val TABLE_HOME_VIEW = "custom_home_view"
    const val TABLE_QUERY_PATTERN = "search_query_pattern"
    const val TABLE_SCHEDULE = "workflow_schedule"
    const val TABLE_TEMPLATE = "template"
    const val TABLE_DAILY_LOG = "daily_log"

    private val TABLES = listOf(
      TABLE_CONTACT, TABLE_DIRECTORY, TABLE_WORKFLOW, TABLE_STAGE_DETAIL, TABLE_HOME_VIEW,
      TABLE_QUERY_PATTERN, TABLE_SCHEDULE, TABLE_TEMPLATE, TABLE_DAILY_LOG
    )

    @Volatile
    private var instance: WorkflowDatabase? = null

    /** The single database of the process. */
    fun get(context: Context): WorkflowDatabase =
      instance ?: synchronized(this) {
        instance ?: WorkflowDatabase(context.applicationContext ?: context).also { instance = it }
      }
  }
}
