/*
 * Builds the directory domain so that both local stores wrap the same WorkflowDatabase, so writes
 * to either table reach observers through its single invalidation subject.
 */
package com.syvavia.workflow.model.directorygroup

import android.content.Context

import com.syvavia.workflow.domain.directory.di.WorkflowDirectoryDomain
import com.syvavia.workflow.model.contact.impl.WorkflowContactRoomLocalDataStore
import com.syvavia.workflow.model.db.WorkflowDatabase

import dagger.Module
import dagger.Provides

/**
 * Provides the directory domain: restrictions go to the group and contact tables.
 */
@Module
class WorkflowDirectoryRoomModule(private val context: Context) {

  /**
   * The method is unscoped, so each injection builds a new repository and new stores, though
   * WorkflowDatabase.get returns the process's one database.
   */
  @Provides
  fun provideWorkflowDirectoryDomain(): WorkflowDirectoryDomain {
    val database = WorkflowDatabase.get(context)
    return WorkflowDirectoryDomain(
      WorkflowDirectoryRoomRepository(
        WorkflowDirectoryRoomLocalDataStore(database),
        WorkflowContactRoomLocalDataStore(database),
        WorkflowDirectoryRoomRemoteDataStore()
      )
    )
  }
}
