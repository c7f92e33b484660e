/*
 * Declares the socket calls behind input restrictions. For an input of a running workflow the
 * calls take workflowId and stageId; for a starting input, where no workflow exists yet, they take
 * templateId instead. The restriction calls return the allowed users as one
 * WorkflowDirectoryUserModel. Groups are fetched by id separately, and the validate calls send a
 * selection and get back a list of the same model.
 */
package com.syvavia.workflow.model.directorygroup

import com.syvavia.workflow.extendsions.model.entity.directory.WorkflowDirectoryGroup
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.extendsions.model.workflowdirectory.WorkflowDirectoryDataModel
import com.syvavia.workflow.extendsions.model.workflowdirectory.WorkflowDirectoryUserModel

import io.reactivex.Single

/**
 * Server calls for input restrictions (which users and groups may be picked) and their validation.
 */
interface WorkflowDirectoryRemoteDataStore<T : WorkflowDirectoryGroup> {

  fun getForValidateUserRestrictionSelection(
    socket: WorkflowSocket,
    workflowId: String,
    stageId: String,
    inputId: String,
    selectAll: Boolean,
    entities: List<WorkflowDirectoryDataModel>
  ): Single<List<WorkflowDirectoryDataModel>>

  fun getForValidateStartingUserRestrictionSelection(
    socket: WorkflowSocket,
    templateId: String,
    inputId: String,
    selectAll: Boolean,
    entities: List<WorkflowDirectoryDataModel>
  ): Single<List<WorkflowDirectoryDataModel>>

  fun getForInputUserRestriction(
    socket: WorkflowSocket,
    workflowId: String,
    stageId: String,
    inputId: String
  ): Single<WorkflowDirectoryUserModel>

  fun getForStartingInputUserRestriction(
    socket: WorkflowSocket,
    templateId: String,
    inputId: String
  ): Single<WorkflowDirectoryUserModel>

  fun getForInputGroupRestriction(socket: WorkflowSocket, groupIds: List<String>): Single<List<WorkflowDirectoryGroup>>
}
