package com.syvavia.workflow.domain.directory.uc

import com.syvavia.workflow.domain.directory.di.WorkflowDirectoryDomain
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.extendsions.model.workflowdirectory.WorkflowDirectoryDataModel

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Asks the server which of the picked entities (or, with selectAll, which of all allowed ones) a
 * running workflow's input accepts.
 */
class LoadValidateUserRestrictionUseCase @Inject constructor(
  private val domain: WorkflowDirectoryDomain
) {

  fun execute(
    socket: WorkflowSocket,
    workflowId: String,
    stageId: String,
    inputId: String,
    selectAll: Boolean,
    entities: List<WorkflowDirectoryDataModel>
  ): Single<List<WorkflowDirectoryDataModel>> =
    domain.repository.getValidateUserRestrictionSelection(socket, workflowId, stageId, inputId, selectAll, entities)
      .subscribeOn(Schedulers.io())
}
