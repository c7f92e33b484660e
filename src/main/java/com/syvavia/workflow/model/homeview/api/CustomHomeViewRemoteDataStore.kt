/*
 * Declares server reads for home list rows, generic over a CustomWorkflowHomeViewModel subtype.
 */
package com.syvavia.workflow.model.homeview.api

import com.syvavia.workflow.extendsions.model.entity.homeview.CustomWorkflowHomeViewModel
import com.syvavia.workflow.extendsions.model.request.SearchWorkflowRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket

import io.reactivex.Flowable

/**
 * Server search for the rows of a custom view.
 */
interface CustomHomeViewRemoteDataStore<T : CustomWorkflowHomeViewModel> {

  fun getCustomHomeViewById(socket: WorkflowSocket, id: String): Flowable<T>

  /**
   * Takes the view id alongside the search request, and emits the matching rows as one list.
   */
  fun getCustomHomeViewList(
    searchQueryPatternId: String,
    searchWorkflowRequest: SearchWorkflowRequest,
    socket: WorkflowSocket
  ): Flowable<List<T>>
}
