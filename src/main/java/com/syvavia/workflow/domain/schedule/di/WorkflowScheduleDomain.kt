package com.syvavia.workflow.domain.schedule.di

import com.syvavia.workflow.model.schedule.api.WorkflowScheduleRepository

/**
 * What the schedule use cases work with: the repository.
 */
class WorkflowScheduleDomain(val repository: WorkflowScheduleRepository)
