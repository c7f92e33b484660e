package com.syvavia.workflow.domain.directory.uc

import com.syvavia.workflow.domain.directory.di.WorkflowDirectoryDomain
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.extendsions.model.workflowdirectory.WorkflowDirectoryDataModel

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Asks the server which of the picked entities (or, with selectAll, which of all allowed ones) a
 * template's starting input accepts.
 */
class LoadValidateUserRestrictionStartingInputUseCase @Inject constructor(
  private val domain: WorkflowDirectoryDomain
) {

  fun execute(
    socket: WorkflowSocket,
    templateId: String,
    inputId: String,
    selectAll: Boolean,
    entities: List<WorkflowDirectoryDataModel>
  ): Single<List<WorkflowDirectoryDataModel>> =
    domain.repository.getValidateStartingUserRestrictionSelection(socket, templateId, inputId, selectAll, entities)
      .subscribeOn(Schedulers.io())
}
