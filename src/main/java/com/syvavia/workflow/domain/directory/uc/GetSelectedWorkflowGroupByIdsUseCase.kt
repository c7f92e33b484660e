package com.syvavia.workflow.domain.directory.uc

import com.syvavia.workflow.domain.directory.di.WorkflowDirectoryDomain
import com.syvavia.workflow.extendsions.model.entity.directory.WorkflowDirectoryGroup
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket

import io.reactivex.Single

import javax.inject.Inject

/**
 * Directory groups by id, straight from the server.
 */
class GetSelectedWorkflowGroupByIdsUseCase @Inject constructor(
  private val domain: WorkflowDirectoryDomain
) {

  /** No ids give an empty list without a server call. */
  fun executeServer(socket: WorkflowSocket, groupIds: Array<String>): Single<List<WorkflowDirectoryGroup>> {
    if (groupIds.isEmpty()) return Single.just(emptyList())
    return domain.repository.getByIdsFromServer(socket, groupIds.toList())
  }
}
