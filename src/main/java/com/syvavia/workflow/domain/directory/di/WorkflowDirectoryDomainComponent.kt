package com.syvavia.workflow.domain.directory.di

import com.syvavia.workflow.model.directorygroup.WorkflowDirectoryRoomModule

import dagger.Component

/**
 * Builds the directory domain from its module; screen components depend on it for [WorkflowDirectoryDomain].
 */
@Component(modules = [WorkflowDirectoryRoomModule::class])
interface WorkflowDirectoryDomainComponent {

  fun workflowDirectoryDomain(): WorkflowDirectoryDomain

  @Component.Builder
  interface Builder {
    fun workflowDirectoryRoomModule(module: WorkflowDirectoryRoomModule): Builder
    fun build(): WorkflowDirectoryDomainComponent
  }
}
