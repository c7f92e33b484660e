package com.syvavia.workflow.domain.flow.di

import com.syvavia.workflow.model.flow.impl.WorkflowRoomModule

import dagger.Component

/**
 * Builds the flow domain from its module; screen components depend on it for [WorkflowDomain].
 */
@Component(modules = [WorkflowRoomModule::class])
interface WorkflowDomainComponent {

  fun workflowDomain(): WorkflowDomain

  @Component.Builder
  interface Builder {
    fun workflowRoomModule(module: WorkflowRoomModule): Builder
    fun build(): WorkflowDomainComponent
  }
}
