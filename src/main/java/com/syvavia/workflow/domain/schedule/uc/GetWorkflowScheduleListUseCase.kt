/*
 * Builds the paging factory for the stored schedule rows through the schedule domain holder.
 */
package com.syvavia.workflow.domain.schedule.uc

import androidx.paging.DataSource

import com.syvavia.workflow.domain.schedule.di.WorkflowScheduleDomain
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.syvavia.workflow.model.schedule.impl.WorkflowScheduleRoomEntity

import javax.inject.Inject

/**
 * The stored schedules as pages.
 */
class GetWorkflowScheduleListUseCase @Inject constructor(
  private val domain: WorkflowScheduleDomain
) {

  /**
   * The socket is read from InternalWorkflowApp on each call instead of being passed in, unlike in
   * the load use cases.
   */
  fun execute(): DataSource.Factory<Int, WorkflowScheduleRoomEntity> =
    domain.repository.getDataSourceFactory(InternalWorkflowApp.socket)
}
