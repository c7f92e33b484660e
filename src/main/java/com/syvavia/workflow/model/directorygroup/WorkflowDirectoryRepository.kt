/*
 * Combines restriction fetches, local reads and server validation for pickers. The two
 * get*UserRestriction calls return only a Completable because their results land in the local
 * group and contact stores. Screens read those results back through getRestrictGroupForInput and
 * the contact store. getByIdsFromServer and the two validate calls hand server data back directly
 * without storing it.
 */
package com.syvavia.workflow.model.directorygroup

import com.syvavia.workflow.extendsions.model.entity.directory.WorkflowDirectoryGroup
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.extendsions.model.workflowdirectory.WorkflowDirectoryDataModel
import com.syvavia.workflow.extendsions.repository.BaseRepository

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Input restrictions: get*UserRestriction fetch the allowed users and groups into the local
 * stores; the validate calls check a selection on the server.
 */
interface WorkflowDirectoryRepository : BaseRepository<WorkflowDirectoryGroup> {

  fun getInputUserRestriction(socket: WorkflowSocket, workflowId: String, stageId: String, inputId: String): Completable

  fun getStartingInputUserRestriction(socket: WorkflowSocket, templateId: String, inputId: String): Completable

  fun getRestrictGroupForInput(templateId: String, inputId: String): Flowable<List<WorkflowDirectoryRoomEntity>>

  fun getByIdsFromServer(socket: WorkflowSocket, groupIds: List<String>): Single<List<WorkflowDirectoryGroup>>

  /**
   * The two validate calls differ only in scope: workflowId and stageId for a running workflow,
   * templateId for a starting input.
   */
  fun getValidateUserRestrictionSelection(
    socket: WorkflowSocket,
    workflowId: String,
    stageId: String,
    inputId: String,
    selectAll: Boolean,
    entities: List<WorkflowDirectoryDataModel>
  ): Single<List<WorkflowDirectoryDataModel>>

  fun getValidateStartingUserRestrictionSelection(
    socket: WorkflowSocket,
    templateId: String,
    inputId: String,
    selectAll: Boolean,
    entities: List<WorkflowDirectoryDataModel>
  ): Single<List<WorkflowDirectoryDataModel>>
}
