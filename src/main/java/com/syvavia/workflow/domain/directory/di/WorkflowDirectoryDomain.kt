package com.syvavia.workflow.domain.directory.di

import com.syvavia.workflow.model.directorygroup.WorkflowDirectoryRepository

/**
 * What the directory use cases work with: the repository.
 */
class WorkflowDirectoryDomain(val repository: WorkflowDirectoryRepository)
