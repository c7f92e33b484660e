/*
 * Wires the schedule domain for Dagger from the repository implementation, the schedule table and
 * the remote store.
 */
package com.syvavia.workflow.model.schedule.impl

import android.content.Context

import com.syvavia.workflow.domain.schedule.di.WorkflowScheduleDomain
import com.syvavia.workflow.model.db.WorkflowDatabase

import dagger.Module
import dagger.Provides

/**
 * Provides the schedule domain over the schedule table and the socket calls.
 */
@Module
class WorkflowScheduleModuleImpl(private val context: Context) {

  /**
   * The provider is unscoped, so each injection builds a new repository and new stores.
   */
  @Provides
  fun provideWorkflowScheduleDomain(): WorkflowScheduleDomain =
    WorkflowScheduleDomain(
      WorkflowScheduleRepositoryImpl(
        WorkflowScheduleLocalDataStoreImpl(WorkflowDatabase.get(context)),
        WorkflowScheduleRemoteDataStoreImpl()
      )
    )
}
