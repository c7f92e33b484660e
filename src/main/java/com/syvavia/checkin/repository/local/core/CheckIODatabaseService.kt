package com.syvavia.checkin.repository.local.core

import androidx.room.RoomDatabase

/**
 * The check-in database. It is a RoomDatabase so that CheckIOClearData can clear it through
 * clearAllTables(); the tables themselves are kept by [CheckIOSQLiteDatabaseService] (Room's
 * annotation processor is not part of this build).
 */
abstract class CheckIODatabaseService : RoomDatabase() {

  abstract fun checkIODatabaseStore(): CheckIODatabaseStore
}
