/*
 * Dagger component that injects WorkflowScheduledListFragment with what
 * WorkflowScheduleDomainComponent exposes. The builder must be given that component before
 * build(), or build() throws.
 */
package com.syvavia.workflow.presentation

import com.syvavia.workflow.domain.schedule.di.WorkflowScheduleDomainComponent
import com.syvavia.workflow.presentation.fragment.WorkflowScheduledListFragment

import dagger.Component

/**
 * Injects the schedule list.
 */
@Component(dependencies = [WorkflowScheduleDomainComponent::class])
interface WorkflowScheduleFragmentComponent {

  fun inject(fragment: WorkflowScheduledListFragment)

  @Component.Builder
  interface Builder {
    fun workflowScheduleDomainComponent(component: WorkflowScheduleDomainComponent): Builder
    fun build(): WorkflowScheduleFragmentComponent
  }
}
