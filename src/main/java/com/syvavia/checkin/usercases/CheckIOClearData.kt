/*
 * On subscription, empties all Room tables if the database service is a RoomDatabase, and
 * otherwise completes without doing anything.
 */
package com.syvavia.checkin.usercases

import androidx.room.RoomDatabase
import com.syvavia.checkin.repository.local.core.CheckIODatabaseService
import io.reactivex.Completable
import javax.inject.Inject

class CheckIOClearData @Inject constructor(private val dbService: CheckIODatabaseService) {

    fun execute(): Completable = Completable.fromAction {
        (dbService as? RoomDatabase)?.clearAllTables()
    }
}
