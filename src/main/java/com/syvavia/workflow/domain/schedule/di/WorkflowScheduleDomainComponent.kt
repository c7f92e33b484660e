package com.syvavia.workflow.domain.schedule.di

import com.syvavia.workflow.model.schedule.impl.WorkflowScheduleModuleImpl

import dagger.Component

/**
 * Builds the schedule domain from its module; screen components depend on it for [WorkflowScheduleDomain].
 */
@Component(modules = [WorkflowScheduleModuleImpl::class])
interface WorkflowScheduleDomainComponent {

  fun workflowScheduleDomain(): WorkflowScheduleDomain

  @Component.Builder
  interface Builder {
    fun workflowScheduleModuleImpl(module: WorkflowScheduleModuleImpl): Builder
    fun build(): WorkflowScheduleDomainComponent
  }
}
