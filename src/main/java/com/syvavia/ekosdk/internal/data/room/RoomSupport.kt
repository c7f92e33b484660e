package com.syvavia.ekosdk.internal.data.room

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.paging.DataSource
import androidx.paging.PagingSource
import androidx.room.RoomDatabase
import androidx.room.paging.LimitOffsetDataSource
import androidx.room.rxjava3.RxRoom
import androidx.sqlite.db.SimpleSQLiteQuery
import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.elvivik.socialcloud.sdk.socket.util.DateTimeTypeConverter
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.syvavia.ekosdk.internal.api.dto.EkoMentioneesDto
import com.syvavia.ekosdk.internal.data.converter.EkoPermissionsTypeConverter
import com.syvavia.ekosdk.internal.data.converter.EkoReactionMapConverter
import com.syvavia.ekosdk.internal.data.converter.EkoRolesTypeConverter
import com.syvavia.ekosdk.internal.data.converter.EkoTagsTypeConverter
import com.syvavia.ekosdk.internal.data.converter.JsonArrayTypeConverter
import com.syvavia.ekosdk.internal.data.converter.JsonObjectTypeConverter
import com.syvavia.ekosdk.internal.data.converter.MentioneesConverter
import com.syvavia.ekosdk.internal.data.converter.StringListConverter
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime

/*
 * The building blocks of the hand-written Room DAO implementations of UserDatabase (written the
 * way Room's processor would, since no Room processor runs in this build): rows are read and
 * written with the same type converters the generated DAOs use, so every
 * table reads the same in both.
 */

private val dateTimes = DateTimeTypeConverter()
private val jsonObjects = JsonObjectTypeConverter()
private val jsonArrays = JsonArrayTypeConverter()
private val tagsConverter = EkoTagsTypeConverter()
private val rolesConverter = EkoRolesTypeConverter()
private val permissionsConverter = EkoPermissionsTypeConverter()
private val reactionsConverter = EkoReactionMapConverter()
private val stringLists = StringListConverter()
private val mentioneesConverter = MentioneesConverter()

/** One row of a query result, read by column name; a column the query did not select reads as null. */
class Row(val cursor: Cursor) {

    private fun index(name: String): Int = cursor.getColumnIndex(name)

    fun has(name: String): Boolean = index(name) >= 0

    fun string(name: String): String? {
        val i = index(name)
        return if (i < 0 || cursor.isNull(i)) null else cursor.getString(i)
    }

    fun int(name: String, default: Int = 0): Int {
        val i = index(name)
        return if (i < 0 || cursor.isNull(i)) default else cursor.getInt(i)
    }

    fun long(name: String, default: Long = 0L): Long {
        val i = index(name)
        return if (i < 0 || cursor.isNull(i)) default else cursor.getLong(i)
    }

    fun bool(name: String, default: Boolean = false): Boolean {
        val i = index(name)
        return if (i < 0 || cursor.isNull(i)) default else cursor.getInt(i) != 0
    }

    fun boolOrNull(name: String): Boolean? {
        val i = index(name)
        return if (i < 0 || cursor.isNull(i)) null else cursor.getInt(i) != 0
    }

    fun dateTime(name: String): DateTime? = dateTimes.stringToDateTime(string(name))

    fun json(name: String): JsonObject? = jsonObjects.stringToJsonObject(string(name))

    fun jsonArray(name: String): JsonArray? = jsonArrays.stringToJsonObject(string(name))

    fun tags(name: String): AmityTags = string(name)?.let { tagsConverter.stringToEkoTags(it) } ?: AmityTags()

    fun roles(name: String): AmityRoles? = string(name)?.let { rolesConverter.stringToEkoRoles(it) }

    fun permissions(name: String): AmityPermissions? = string(name)?.let { permissionsConverter.stringToEkoPermissions(it) }

    fun reactions(name: String): AmityReactionMap? = string(name)?.let { reactionsConverter.stringToStringIntMap(it) }

    fun stringList(name: String): List<String>? = stringLists.stringToStringList(string(name))

    fun mentionees(name: String): List<EkoMentioneesDto>? = mentioneesConverter.jsonToMentionees(string(name))

    /** A value stored as Gson JSON (e.g. a flag or a map). */
    fun <T> gson(name: String, type: Class<T>): T? = string(name)?.let { EkoGson.get().fromJson(it, type) }

    fun stringMap(name: String): Map<String, String>? = string(name)?.let {
        EkoGson.get().fromJson<Map<String, String>>(it, object : TypeToken<Map<String, String>>() {}.type)
    }
}

/** The column values of one row to write; each value is stored the way [Row] reads it back. */
class Values {
    val contentValues = ContentValues()

    fun put(name: String, value: Any?) {
        when (value) {
            null -> contentValues.putNull(name)
            is String -> contentValues.put(name, value)
            is Boolean -> contentValues.put(name, if (value) 1 else 0)
            is Int -> contentValues.put(name, value)
            is Long -> contentValues.put(name, value)
            is Double -> contentValues.put(name, value)
            is DateTime -> contentValues.put(name, dateTimes.dateTimeToString(value))
            is JsonObject -> contentValues.put(name, jsonObjects.jsonObjectToString(value))
            is JsonArray -> contentValues.put(name, jsonArrays.jsonArrayToString(value))
            is AmityTags -> contentValues.put(name, tagsConverter.ekoTagsToString(value))
            is AmityRoles -> contentValues.put(name, rolesConverter.ekoRolesToString(value))
            is AmityPermissions -> contentValues.put(name, permissionsConverter.ekoPermissionsToString(value))
            is AmityReactionMap -> contentValues.put(name, reactionsConverter.stringIntMapToString(value))
            is Enum<*> -> contentValues.put(name, value.name)
            else -> contentValues.put(name, EkoGson.get().toJson(value))
        }
    }

    fun putStringList(name: String, value: List<String>?) {
        val text = stringLists.stringListToString(value)
        if (text == null) contentValues.putNull(name) else contentValues.put(name, text)
    }

    fun putMentionees(name: String, value: List<EkoMentioneesDto>?) {
        val text = mentioneesConverter.mentioneesToJson(value)
        if (text == null) contentValues.putNull(name) else contentValues.put(name, text)
    }
}

/** A table of entities [T]: its schema, and how an entity maps to a row and back. */
abstract class EntityTable<T : Any>(
    val name: String,
    /** The primary key columns; the first one holds [idOf] for single-key tables. */
    val keys: List<String>,
    /** The columns after the name, e.g. "`id` TEXT NOT NULL, `x` INTEGER, PRIMARY KEY(`id`)". */
    private val columnsSql: String
) {
    val createSql: String get() = "CREATE TABLE IF NOT EXISTS `$name` ($columnsSql)"

    abstract fun read(row: Row): T

    abstract fun write(entity: T, values: Values)

    /** The value of the first key column of [entity]. */
    abstract fun idOf(entity: T): String
}

/** Reads and writes one [EntityTable] of a Room database; writes run in transactions. */
class TableAccess<T : Any>(val db: RoomDatabase, val table: EntityTable<T>) {

    private fun writable() = db.openHelper.writableDatabase

    fun <R> transaction(block: () -> R): R {
        db.beginTransaction()
        try {
            val result = block()
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    fun insert(entity: T) {
        insert(listOf(entity))
    }

    /** Stores the entities, replacing rows with the same keys. */
    fun insert(entities: List<T>) {
        if (entities.isEmpty()) return
        transaction {
            val database = writable()
            entities.forEach { entity ->
                val values = Values()
                table.write(entity, values)
                database.insert(table.name, SQLiteDatabase.CONFLICT_REPLACE, values.contentValues)
            }
        }
    }

    fun delete(entity: T) {
        deleteById(table.idOf(entity))
    }

    fun delete(entities: List<T>) {
        if (entities.isEmpty()) return
        transaction { entities.forEach { deleteById(table.idOf(it)) } }
    }

    fun deleteById(id: String) {
        execute("DELETE FROM `${table.name}` WHERE `${table.keys[0]}` = ?", id)
    }

    fun deleteAll() {
        execute("DELETE FROM `${table.name}`")
    }

    /** Runs a write statement (UPDATE/DELETE) with [args] bound in order. */
    fun execute(sql: String, vararg args: Any?) {
        transaction {
            writable().execSQL(sql, args.map { bindable(it) }.toTypedArray())
        }
    }

    fun getById(id: String): T? = queryOne("SELECT * FROM `${table.name}` WHERE `${table.keys[0]}` = ? LIMIT 1", id)

    fun getByIds(ids: List<String>): List<T> {
        if (ids.isEmpty()) return emptyList()
        return ids.chunked(900).flatMap { chunk ->
            query("SELECT * FROM `${table.name}` WHERE `${table.keys[0]}` IN (${chunk.joinToString(",") { "?" }})", *chunk.toTypedArray())
        }
    }

    fun query(sql: String, vararg args: Any?): List<T> =
        db.query(SimpleSQLiteQuery(sql, args.map { bindable(it) }.toTypedArray())).use { cursor ->
            val row = Row(cursor)
            val result = ArrayList<T>(cursor.count)
            while (cursor.moveToNext()) result.add(table.read(row))
            result
        }

    fun queryOne(sql: String, vararg args: Any?): T? = query(sql, *args).firstOrNull()

    /** A single number (COUNT, MAX, ...) of a query; [default] when it has no row or is null. */
    fun queryInt(sql: String, vararg args: Any?, default: Int = 0): Int =
        db.query(SimpleSQLiteQuery(sql, args.map { bindable(it) }.toTypedArray())).use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getInt(0) else default
        }

    fun queryStrings(sql: String, vararg args: Any?): List<String> =
        db.query(SimpleSQLiteQuery(sql, args.map { bindable(it) }.toTypedArray())).use { cursor ->
            val result = ArrayList<String>()
            while (cursor.moveToNext()) if (!cursor.isNull(0)) result.add(cursor.getString(0))
            result
        }

    /** The query's rows now and again on every change of [tables] (this table by default). */
    fun observe(sql: String, vararg args: Any?, tables: Array<String> = arrayOf(table.name)): Flowable<List<T>> =
        RxRoom.createFlowable(db, false, tables) { query(sql, *args) }

    /** The first row of the query, now and on every change; nothing is emitted while there is none. */
    fun observeOne(sql: String, vararg args: Any?, tables: Array<String> = arrayOf(table.name)): Flowable<T> =
        RxRoom.createFlowable(db, false, tables) { query(sql, *args).firstOrNull() }

    /** A paging source over the rows of [query], refreshed when [tables] change. */
    fun pagingSource(query: SimpleSQLiteQuery, tables: Array<String> = arrayOf(table.name, "amity_paging_id")): PagingSource<Int, T> =
        object : DataSource.Factory<Int, T>() {
            override fun create(): DataSource<Int, T> =
                object : LimitOffsetDataSource<T>(db, query, false, false, *tables) {
                    override fun convertRows(cursor: Cursor): List<T> {
                        val row = Row(cursor)
                        val result = ArrayList<T>(cursor.count)
                        while (cursor.moveToNext()) result.add(table.read(row))
                        return result
                    }
                }
        }.asPagingSourceFactory().invoke()

    companion object {
        /** SQLite takes strings, numbers and blobs; other values are stored as their text. */
        fun bindable(value: Any?): Any? = when (value) {
            null, is String, is Long, is Double, is ByteArray -> value
            is Int -> value.toLong()
            is Boolean -> if (value) 1L else 0L
            is DateTime -> dateTimes.dateTimeToString(value)
            is Enum<*> -> value.name
            else -> value.toString()
        }
    }
}
