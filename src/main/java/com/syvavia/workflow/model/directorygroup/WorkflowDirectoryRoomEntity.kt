package com.syvavia.workflow.model.directorygroup

import com.syvavia.workflow.extendsions.model.entity.directory.WorkflowDirectoryGroup

/**
 * A stored directory group, kept per input (inputId) and per workflow or template (refId).
 */
class WorkflowDirectoryRoomEntity : WorkflowDirectoryGroup() {

  var inputId: String = ""

  var refId: String = ""
}
