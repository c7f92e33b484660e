package com.syvavia.workflow.domain.contact.uc

import com.syvavia.workflow.domain.contact.di.WorkflowContactDomain
import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.model.contact.impl.WorkflowContactRoomEntity

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * The contacts with the given ids (e.g. those already picked for an input).
 */
class GetSelectedWorkflowContactByIdsUseCase @Inject constructor(
  private val domain: WorkflowContactDomain
) {

  /**
   * Starts loading the users from the server into the store and emits the stored contacts with
   * these ids (in the order of userIds), now and after each change. The contacts stored for the
   * template's input are preferred; users not stored for it come from any other input.
   */
  fun execute(
    socket: WorkflowSocket,
    templateId: String,
    inputId: String,
    userIds: Array<String>
  ): Flowable<List<WorkflowContactRoomEntity>> {
    if (userIds.isEmpty()) return Flowable.just(emptyList())
    return domain.repository.loadByIds(socket, userIds)
      .subscribeOn(Schedulers.io())
      .onErrorComplete()
      .andThen(
        Flowable.combineLatest(
          domain.repository.getByIds(socket, userIds, templateId, inputId),
          domain.repository.getByIds(socket, userIds),
          BiFunction<List<WorkflowContactRoomEntity>, List<WorkflowContactRoomEntity>, List<WorkflowContactRoomEntity>> { scoped, any ->
            val byId = any.associateBy { it._id } + scoped.associateBy { it._id }
            userIds.mapNotNull { byId[it] }
          }
        ).filter { it.isNotEmpty() }
      )
  }

  /** The stored contacts with these ids, loading them from the server first. */
  fun execute(socket: WorkflowSocket, userIds: Array<String>): Flowable<List<WorkflowContactRoomEntity>> =
    execute(socket, "", "", userIds)

  /** The users straight from the server, without storing them. */
  fun executeServer(socket: WorkflowSocket, userIds: Array<String>): Flowable<List<WorkflowContact>> {
    if (userIds.isEmpty()) return Flowable.just(emptyList())
    return domain.repository.getByIdsFromServer(socket, userIds)
  }
}
