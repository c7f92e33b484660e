package com.syvavia.workflow.domain.contact.di

import com.syvavia.workflow.model.contact.api.WorkflowContactRepository

/**
 * What the contact use cases work with: the repository.
 */
class WorkflowContactDomain(val repository: WorkflowContactRepository)
