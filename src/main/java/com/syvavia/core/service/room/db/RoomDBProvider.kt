/*
 * Lazily builds a single RoomDBProduct per process and returns that same instance from every later
 * provide call. The volatile field makes a finished build visible to other threads.
 */
package com.syvavia.core.service.room.db

import android.app.Application
import androidx.room.Room

object RoomDBProvider {
    @Volatile
    private var room: RoomDBProduct? = null

    // Double-checked locking so the database is built only once
    fun provide(application: Application): RoomDBProduct {
        return room ?: synchronized(this) {
            room ?: create(application).apply { room = this }
        }
    }

    /**
     * When the schema changes without a migration, the stored data is dropped and rebuilt, and
     * queries may run on the main thread.
     */
    private fun create(application: Application): RoomDBProduct {
        return Room.databaseBuilder(
            application.applicationContext,
            RoomDBProduct::class.java,
            dbFileName(application)
        )
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .build()
    }

    /**
     * For a package named a.b, the database file is a.b_db.
     */
    private fun dbFileName(application: Application) = application.packageName+"_db"
}
