package com.syvavia.workflow.model.db

import android.database.sqlite.SQLiteDatabase

import io.reactivex.subjects.Subject

/**
 * A SQLite database whose tables are [WorkflowTable]s: the writable database, and the subject each
 * write announces its table name on (so observing queries re-run).
 */
interface TableDatabase {

  fun writable(): SQLiteDatabase

  val invalidations: Subject<String>
}
