package com.syvavia.workflow.model.contact.impl

import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact

/**
 * A stored workflow contact. inputId and refId say which input and which workflow, template or
 * directory group it was loaded for; the same user can be stored once per such pair. Two entities
 * are equal when they are the same user.
 */
class WorkflowContactRoomEntity : WorkflowContact() {

  var inputId: String = ""

  var refId: String = ""

  override fun equals(other: Any?): Boolean =
    other is WorkflowContactRoomEntity && other._id == _id

  override fun hashCode(): Int = _id?.hashCode() ?: 0
}
