/*
 * Lazily builds one auth database per process, in a file named after the app package plus
 * "_auth_db".
 */
package com.syvavia.core.service.room.auth

import android.app.Application
import androidx.room.Room

object RoomAuthProvider {
    @Volatile
    private var room: RoomAuthProduct? = null

    fun provide(application: Application): RoomAuthProduct {
        return room ?: synchronized(this) {
            // Rechecked under the lock so two threads racing on the first call never build two
            // instances.
            room ?: create(application).apply { room = this }
        }
    }

    private fun create(application: Application): RoomAuthProduct {
        return Room.databaseBuilder(
            application.applicationContext,
            RoomAuthProduct::class.java,
            application.packageName + "_auth_db"
        )
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .build()
    }
}
