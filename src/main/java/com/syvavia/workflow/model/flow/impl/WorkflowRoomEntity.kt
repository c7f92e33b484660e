package com.syvavia.workflow.model.flow.impl

import com.syvavia.workflow.extendsions.model.entity.workflow.WorkflowModel

/**
 * A stored workflow with its stage history.
 */
class WorkflowRoomEntity : WorkflowModel()
