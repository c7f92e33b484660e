package com.syvavia.workflow.domain.directory.uc

import com.syvavia.workflow.domain.directory.di.WorkflowDirectoryDomain
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Loads the users and groups an input of a running workflow stage is restricted to into the
 * local stores.
 */
class LoadUserRestrictionForInputUseCase @Inject constructor(
  private val domain: WorkflowDirectoryDomain
) {

  fun execute(socket: WorkflowSocket, workflowId: String, stageId: String, inputId: String): Completable =
    domain.repository.getInputUserRestriction(socket, workflowId, stageId, inputId)
      .subscribeOn(Schedulers.io())
}
