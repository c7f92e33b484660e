package com.syvavia.workflow.domain.flow.di

import com.syvavia.workflow.model.flow.api.WorkflowRepository

/**
 * What the flow use cases work with: the repository.
 */
class WorkflowDomain(val repository: WorkflowRepository)
