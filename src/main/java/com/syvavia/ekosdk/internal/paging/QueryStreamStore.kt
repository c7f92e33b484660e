package com.syvavia.ekosdk.internal.paging

import androidx.room.RoomDatabase
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import java.util.concurrent.ConcurrentHashMap

/**
 * The ids of the query streams, in the `amity_paging_id` table (hash, nonce, id, position): the
 * paging DAOs read a stream's rows through it, the mediators write the ids the server returned.
 * Also keeps, in memory, the token of each stream's next page.
 */
internal object QueryStreamStore {

    private val nextTokens = ConcurrentHashMap<String, String>()

    private fun database(): RoomDatabase = UserDatabase.get()

    private fun key(hash: Int, nonce: Int) = "$hash/$nonce"

    fun hash(keyCreator: DynamicQueryStreamKeyCreator): Int = keyCreator.toMap().hashCode()

    /** Replaces the stream's ids by [ids] (the first page of a refreshed query). */
    fun replace(hash: Int, nonce: Int, ids: List<String>) {
        val db = database()
        db.runInTransaction {
            db.compileStatement("DELETE FROM amity_paging_id WHERE hash = ? AND nonce = ?").use { statement ->
                statement.bindLong(1, hash.toLong())
                statement.bindLong(2, nonce.toLong())
                statement.executeUpdateDelete()
            }
            insertFrom(db, hash, nonce, ids, 0)
        }
    }

    /** Adds [ids] after the stream's last id (the next page). */
    fun append(hash: Int, nonce: Int, ids: List<String>) {
        val db = database()
        db.runInTransaction {
            val start = db.query("SELECT MAX(position) FROM amity_paging_id WHERE hash = ? AND nonce = ?", arrayOf<Any?>(hash, nonce)).use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getInt(0) + 1 else 0
            }
            insertFrom(db, hash, nonce, ids, start)
        }
    }

    /** Puts [id] first in the stream unless it is in it (an object created while the list is shown). */
    fun prepend(hash: Int, nonce: Int, id: String) {
        val db = database()
        db.runInTransaction {
            val present = db.query("SELECT 1 FROM amity_paging_id WHERE hash = ? AND nonce = ? AND id = ?", arrayOf<Any?>(hash, nonce, id)).use { it.moveToFirst() }
            if (!present) {
                val start = db.query("SELECT MIN(position) FROM amity_paging_id WHERE hash = ? AND nonce = ?", arrayOf<Any?>(hash, nonce)).use { cursor ->
                    if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getInt(0) - 1 else 0
                }
                insertFrom(db, hash, nonce, listOf(id), start)
            }
        }
    }

    fun hasIds(hash: Int, nonce: Int): Boolean =
        database().query("SELECT 1 FROM amity_paging_id WHERE hash = ? AND nonce = ? LIMIT 1", arrayOf<Any?>(hash, nonce)).use { it.moveToFirst() }

    fun getNextToken(hash: Int, nonce: Int): String? = nextTokens[key(hash, nonce)]

    fun setNextToken(hash: Int, nonce: Int, token: String?) {
        if (token == null) {
            nextTokens.remove(key(hash, nonce))
        } else {
            nextTokens[key(hash, nonce)] = token
        }
    }

    private fun insertFrom(db: RoomDatabase, hash: Int, nonce: Int, ids: List<String>, start: Int) {
        db.compileStatement("INSERT OR REPLACE INTO amity_paging_id (hash, nonce, id, position) VALUES (?, ?, ?, ?)").use { statement ->
            ids.forEachIndexed { index, id ->
                statement.clearBindings()
                statement.bindLong(1, hash.toLong())
                statement.bindLong(2, nonce.toLong())
                statement.bindString(3, id)
                statement.bindLong(4, (start + index).toLong())
                statement.executeInsert()
            }
        }
    }
}
