package com.syvavia.workflow.model.schedule.impl

import com.syvavia.workflow.extendsions.model.entity.schedule.WorkflowScheduleModel

/**
 * A stored workflow schedule, keyed by its setting id (_id).
 */
class WorkflowScheduleRoomEntity : WorkflowScheduleModel()
