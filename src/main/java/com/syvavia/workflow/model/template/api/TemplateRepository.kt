/*
 * Declares the template repository: local list edits, socket loaders, a keyword read over the
 * store, and two actions that start or schedule a workflow from a template.
 */
package com.syvavia.workflow.model.template.api

import androidx.paging.DataSource

import com.syvavia.workflow.extendsions.model.entity.template.TemplateModel
import com.syvavia.workflow.extendsions.model.request.CreateWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.request.GetListTemplateInfoRequest
import com.syvavia.workflow.extendsions.model.request.StartWorkflowRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.extendsions.repository.BaseRepository
import com.syvavia.workflow.model.homeview.impl.CustomHomeViewRoomEntity

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Templates: load* fetch from the server into the local store, which the reads use.
 */
interface TemplateRepository : BaseRepository<TemplateModel> {

  /**
   * Takes a List, while the local store's version takes an array that may hold nulls.
   */
  fun deleteAndInsert(entities: List<TemplateModel>)

  fun update(entity: TemplateModel)

  fun delete()

  fun loadTemplateList(getListTemplateInfoRequest: GetListTemplateInfoRequest, socket: WorkflowSocket): Flowable<List<TemplateModel>>

  /**
   * Takes the same request as loadTemplateList and, like it, returns a Flowable list.
   */
  fun loadTemplateListFirstPage(getListTemplateInfoRequest: GetListTemplateInfoRequest, socket: WorkflowSocket): Flowable<List<TemplateModel>>

  fun loadById(templateId: String, socket: WorkflowSocket): Completable

  /**
   * Takes a plain keyword, whereas the local search expects a LIKE pattern.
   */
  fun getListWithKeyword(keyword: String): DataSource.Factory<Int, TemplateModel>

  /**
   * Emits the new workflow as a home list row entity, not as a template.
   */
  fun startWorkflow(socket: WorkflowSocket, startWorkflowRequest: StartWorkflowRequest, creatorId: String): Single<CustomHomeViewRoomEntity>

  fun createWorkflowSchedule(socket: WorkflowSocket, createWorkflowScheduleRequest: CreateWorkflowScheduleRequest): Completable
}
