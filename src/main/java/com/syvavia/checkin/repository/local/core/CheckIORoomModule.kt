package com.syvavia.checkin.repository.local.core

import android.app.Application

import dagger.Module
import dagger.Provides

/**
 * Provides the check-in database (one per process).
 */
@Module
class CheckIORoomModule {

  @Provides
  fun room(application: Application): CheckIODatabaseService = CheckIOSQLiteDatabaseService.get(application)
}
