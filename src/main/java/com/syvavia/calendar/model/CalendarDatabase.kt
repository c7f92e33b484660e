/*
 * Keeps the calendar's events and settings in one SQLite file, with each entity stored as a row of
 * a WorkflowTable. Store is a process-wide single helper that owns both tables and a stream of
 * invalidations. CalendarDatabase reaches Store through Store.get and hands each table to a thin
 * DAO that wraps table calls in Rx types. EventDao indexes events by derived keys: local id,
 * server id, deleted flag, and padded start and end times. pad turns millis into text whose order
 * matches time order, so range queries and sorting can work on text columns.
 */
package com.syvavia.calendar.model

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.paging.DataSource
import com.syvavia.calendar.CalendarGson
import com.syvavia.workflow.model.db.TableDatabase
import com.syvavia.workflow.model.db.WorkflowTable
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * The calendar's local database: its events and its settings. Every instance works on the one
 * database file of the process, so changes made through one instance reach the observers of all.
 */
class CalendarDatabase(context: Context) {

    /**
     * Every CalendarDatabase shares the same Store, so DAOs from different instances read and
     * write the same tables.
     */
    private val store = Store.get(context)

    /**
     * Each call builds a new DAO over the shared table, so DAOs carry no state of their own.
     */
    fun eventDao(): EventDao = EventDao(store.events)

    fun settingsDao(): SettingsDao = SettingsDao(store.settings)

    /** Removes every event and the settings (e.g. on logout). */
    fun clearAllTables() {
        // A null condition selects every row, which empties the table.
        store.events.delete(null)
        store.settings.delete(null)
    }

    /**
     * The events, with their local id as key, the server id, the soft-delete flag and the start
     * and end times (zero-padded millis, so that text order is time order) as query columns.
     */
    class EventDao internal constructor(private val table: WorkflowTable<EventEntity>) {

        /**
         * Runs only when subscribed, on whatever scheduler the caller picks; nothing is written
         * until then.
         */
        fun insertEntity(entity: EventEntity): Completable = Completable.fromAction { table.insert(listOf(entity)) }

        fun updateEntity(entity: EventEntity): Completable = Completable.fromAction { table.update(listOf(entity)) }

        /**
         * Reads by the local id (pk) through table.observe, as a stream rather than a one-shot
         * Maybe.
         */
        fun getEventById(id: String): Flowable<EventEntity> =
            table.observe { table.queryOne("pk = ?", arrayOf(id)) }

        /**
         * Reads by the server id (k1), once. Events the server has not created yet have a null
         * eventId, so they never match here.
         */
        fun getEventByEventIdAsMaybe(eventId: String): Maybe<EventEntity> =
            Maybe.fromCallable { table.queryOne("k1 = ?", arrayOf(eventId)) }

        fun getEventByEventIdAsFlowable(eventId: String): Flowable<EventEntity> =
            table.observe { table.queryOne("k1 = ?", arrayOf(eventId)) }

        /**
         * The events that are not deleted and overlap start..end (millis), earliest start first.
         */
        fun getPartialEventDataSourceFactory(start: Long, end: Long): DataSource.Factory<Int, EventEntity> =
            table.pages(whole = true) {
                // "0" keeps only events that are not soft-deleted. k3 <= end and k4 >= start is
                // the overlap test, and edges that touch count. For example, with a range of
                // 100..200, an event from 150 to 250 matches because k3 is at most pad(200) and k4
                // is at least pad(100). Rows are ordered by start, then by end.
                table.query("k2 = ? AND k3 <= ? AND k4 >= ?", arrayOf("0", pad(end), pad(start)), "sort, k4")
            }

        fun deleteEventById(id: String): Completable = Completable.fromAction { table.delete("pk = ?", id) }

        fun deleteEventByEventId(eventId: String): Completable =
            Completable.fromAction { table.delete("k1 = ?", eventId) }

        /**
         * Reads the row by local id, flips the flag and writes it back; if no row has that id, it
         * completes without doing anything. Only the deleted field changes.
         */
        fun softDeleteEvent(id: String, deleted: Boolean): Completable = Completable.fromAction {
            table.queryOne("pk = ?", arrayOf(id))?.let {
                it.deleted = deleted
                table.update(listOf(it))
            }
        }
    }

    /** The one settings row. */
    class SettingsDao internal constructor(private val table: WorkflowTable<SettingsEntity>) {

        /**
         * With no condition, this returns whichever row the table gives first; Keys below make
         * sure there is at most one.
         */
        fun getSettings(): Maybe<SettingsEntity> = Maybe.fromCallable { table.queryOne(null, emptyArray()) }

        fun insertEntity(entity: SettingsEntity): Completable = Completable.fromAction {
            // Every SettingsEntity is keyed "settings", so replacing over all rows leaves exactly
            // the new one. insertEntity and updateEntity behave the same way.
            table.replaceWhere(null, emptyArray(), listOf(entity))
        }

        fun updateEntity(entity: SettingsEntity): Completable = Completable.fromAction {
            table.replaceWhere(null, emptyArray(), listOf(entity))
        }
    }

    /**
     * The SQLiteOpenHelper for "calendar.db" at schema version 1; it also acts as the
     * TableDatabase that both WorkflowTables use for their writes and invalidations.
     */
    private class Store private constructor(context: Context) :
        SQLiteOpenHelper(context, "calendar.db", null, 1), TableDatabase {

        /**
         * Serialized, so onNext calls coming from several threads are delivered one at a time.
         */
        override val invalidations: Subject<String> = PublishSubject.create<String>().toSerialized()

        /**
         * Derives the query columns for each event when it is written: k2 is "1" or "0" for
         * deleted, k3 and k4 are the padded start and end, and sort repeats the padded start.
         */
        val events = WorkflowTable(this, "events", EventEntity::class.java, CalendarGson.default()) {
            WorkflowTable.Keys(
                pk = it.id,
                k1 = it.eventId,
                k2 = if (it.deleted) "1" else "0",
                k3 = pad(it.start.millis),
                k4 = pad(it.end.millis),
                sort = pad(it.start.millis)
            )
        }

        val settings = WorkflowTable(this, "settings", SettingsEntity::class.java, CalendarGson.default()) {
            // A constant key, so the table holds a single settings row.
            WorkflowTable.Keys(pk = "settings")
        }

        override fun writable(): SQLiteDatabase = writableDatabase

        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(WorkflowTable.createStatement("events"))
            db.execSQL(WorkflowTable.createStatement("settings"))
        }

        /**
         * Any version change drops both tables and recreates them empty, so the stored events and
         * settings are lost.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            db.execSQL("DROP TABLE IF EXISTS events")
            db.execSQL("DROP TABLE IF EXISTS settings")
            onCreate(db)
        }

        companion object {
            @Volatile
            private var instance: Store? = null

            /**
             * Double-checked locking on the volatile field: the fast path skips the lock, and the
             * second check inside synchronized stops two threads from building two helpers. The
             * application context is kept when there is one, so the singleton does not hold the
             * caller's context.
             */
            fun get(context: Context): Store =
                instance ?: synchronized(this) {
                    instance ?: Store(context.applicationContext ?: context).also { instance = it }
                }
        }
    }

    /**
     * pad(5) gives "0000000000000000005" (19 digits). pad(-1) gives "-" plus Long.MAX_VALUE - 1,
     * which is "-9223372036854775806". '-' sorts before '0', so negative times come first. Among
     * negatives, -2 maps to a smaller number than -1, so it sorts first.
     */
    companion object {
        /** Millis as fixed-width text (negative times sort first). */
        internal fun pad(millis: Long): String =
            if (millis < 0) "-" + (Long.MAX_VALUE + millis).toString().padStart(19, '0')
            else millis.toString().padStart(19, '0')
    }
}
