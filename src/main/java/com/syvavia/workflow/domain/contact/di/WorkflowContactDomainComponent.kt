package com.syvavia.workflow.domain.contact.di

import com.syvavia.workflow.model.contact.impl.WorkflowContactRoomModule

import dagger.Component

/**
 * Builds the contact domain from its module; screen components depend on it for [WorkflowContactDomain].
 */
@Component(modules = [WorkflowContactRoomModule::class])
interface WorkflowContactDomainComponent {

  fun workflowContactDomain(): WorkflowContactDomain

  @Component.Builder
  interface Builder {
    fun workflowContactRoomModule(module: WorkflowContactRoomModule): Builder
    fun build(): WorkflowContactDomainComponent
  }
}
