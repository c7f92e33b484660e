package com.syvavia.core.service.room.store

import androidx.room.DatabaseConfiguration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Builds the SQLite open helper of a database whose tables are JsonEntityTables: every table is
 * created on open, and a schema version change drops and recreates them (the destructive
 * fallback the databases are built with).
 */
object JsonRoomDatabases {

    fun openHelper(config: DatabaseConfiguration, version: Int, tables: () -> List<String>): SupportSQLiteOpenHelper {
        val callback = object : SupportSQLiteOpenHelper.Callback(version) {
            override fun onCreate(db: SupportSQLiteDatabase) {
                tables().forEach { db.execSQL(JsonEntityTable.createStatement(it)) }
            }

            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                tables().forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
                onCreate(db)
            }

            override fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                onUpgrade(db, oldVersion, newVersion)
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                tables().forEach { db.execSQL(JsonEntityTable.createStatement(it)) }
            }
        }
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(callback)
            .build()
        return config.sqliteOpenHelperFactory!!.create(configuration)
    }

    /** Empties the given tables in one transaction; the tables that had rows signal after it. */
    fun clear(helper: SupportSQLiteOpenHelper, tables: List<JsonEntityTable<*>>) {
        val db = helper.writableDatabase
        val wiped = ArrayList<JsonEntityTable<*>>()
        db.beginTransaction()
        try {
            tables.forEach { if (it.wipe(db)) wiped.add(it) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        wiped.forEach { it.signalChange() }
    }
}
