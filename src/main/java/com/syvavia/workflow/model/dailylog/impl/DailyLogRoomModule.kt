package com.syvavia.workflow.model.dailylog.impl

import android.content.Context

import com.syvavia.workflow.domain.dailylog.di.DailyLogDomain
import com.syvavia.workflow.model.db.WorkflowDatabase

import dagger.Module
import dagger.Provides

/**
 * Provides the daily log domain over the daily log table and the socket calls.
 */
@Module
class DailyLogRoomModule(private val context: Context) {

  @Provides
  fun provideDailyLogDomain(): DailyLogDomain =
    DailyLogDomain(
      DailyLogRepositoryImpl(
        DailyLogLocalDataStoreImpl(WorkflowDatabase.get(context)),
        DailyLogRemoteDataStoreImpl()
      )
    )
}
