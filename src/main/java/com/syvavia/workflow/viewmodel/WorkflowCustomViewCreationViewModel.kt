package com.syvavia.workflow.viewmodel

import androidx.lifecycle.ViewModel

import com.syvavia.workflow.domain.contact.uc.GetSelectedWorkflowContactByIdsUseCase
import com.syvavia.workflow.domain.querypattern.uc.GetSearchQueryPatternUseCase
import com.syvavia.workflow.extendsions.model.entity.search.SearchQueryPatternModel
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.syvavia.workflow.model.contact.impl.WorkflowContactRoomEntity

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The custom view editor: the view being edited, the name check and the picked users.
 */
class WorkflowCustomViewCreationViewModel : ViewModel() {

  /** The saved view once (the editor fills its form from it a single time). */
  fun getCustomViewById(useCase: GetSearchQueryPatternUseCase, id: String): Flowable<SearchQueryPatternModel> =
    useCase.executeById(id, InternalWorkflowApp.socket)
      .take(1)
      .subscribeOn(Schedulers.io())

  /** The saved views already named name (empty when the name is free). */
  fun checkSearchQueryPatternExist(useCase: GetSearchQueryPatternUseCase, name: String): Single<List<SearchQueryPatternModel>> =
    useCase.executeByTitle(name)
      .first(emptyList())
      .subscribeOn(Schedulers.io())

  /** The users with these ids, in the order given. */
  fun loadContact(useCase: GetSelectedWorkflowContactByIdsUseCase, ids: Array<String>): Flowable<List<WorkflowContactRoomEntity>> =
    useCase.execute(InternalWorkflowApp.socket, ids)
}
