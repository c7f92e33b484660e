package com.syvavia.workflow.model.schedule.api

import androidx.paging.DataSource

import com.syvavia.workflow.model.schedule.impl.WorkflowScheduleRoomEntity

import io.reactivex.Flowable

/**
 * Local store of the user's workflow schedules, in the order the server listed them.
 */
interface WorkflowScheduleLocalDataStore {

  fun getList(): DataSource.Factory<Int, WorkflowScheduleRoomEntity>

  /** Emits the stored schedule and its later changes; nothing while it is not stored. */
  fun getById(id: String): Flowable<WorkflowScheduleRoomEntity?>

  fun insertWorkflowSchedule(vararg entities: WorkflowScheduleRoomEntity)

  fun updateWorkflowSchedule(entity: WorkflowScheduleRoomEntity)

  fun delete()

  fun deleteById(id: String)

  /** Replaces every stored schedule with entities. */
  fun deleteAndInsert(vararg entities: WorkflowScheduleRoomEntity)
}
