package com.syvavia.workflow.domain.directory.uc

import com.syvavia.workflow.domain.directory.di.WorkflowDirectoryDomain
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Loads the users and groups an input of a template's starting form is restricted to into the
 * local stores.
 */
class LoadUserRestrictionForStartingInputUseCase @Inject constructor(
  private val domain: WorkflowDirectoryDomain
) {

  fun execute(socket: WorkflowSocket, templateId: String, inputId: String): Completable =
    domain.repository.getStartingInputUserRestriction(socket, templateId, inputId)
      .subscribeOn(Schedulers.io())
}
