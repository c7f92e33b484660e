/*
 * Fetches templates over a WorkflowSocket RPC and turns each JSON reply into model objects with
 * the shared WorkflowGson instance. Every method builds or receives a request, sends it with rpc
 * using the request's own method name, and reshapes the reply into a Flowable, Single or
 * Completable for callers. The template calls unwrap a named field of the reply before parsing.
 * startWorkflow also fills in local display fields on the parsed workflow so it can be stored as a
 * home-view row.
 */
package com.syvavia.workflow.model.template.impl

import com.syvavia.workflow.extendsions.model.entity.search.SearchQueryPatternModel
import com.syvavia.workflow.extendsions.model.entity.template.TemplateModel
import com.syvavia.workflow.extendsions.model.request.CreateWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.request.GetListTemplateInfoRequest
import com.syvavia.workflow.extendsions.model.request.ImmutableGetTemplateDetailRequest
import com.syvavia.workflow.extendsions.model.request.StartWorkflowRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.model.homeview.impl.CustomHomeViewRoomEntity
import com.syvavia.workflow.model.template.api.TemplateRemoteDataStore
import com.syvavia.workflow.model.util.WorkflowGson
import com.google.common.collect.Lists
import com.google.gson.JsonElement
import dagger.Module

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Module
class TemplateRoomRemoteDataStore : TemplateRemoteDataStore< TemplateModel> {

    override fun getTemplateById(templateId: String, socket:WorkflowSocket): Flowable< TemplateModel> {
        // The immutable builder fixes the template id into the request, and the same object
        // supplies both the RPC method name and the payload.
        val request = ImmutableGetTemplateDetailRequest.builder()
            .templateId(templateId)
            .build()
        return socket
            .rpc(request.getMethod(), request)
            .map {
                // The reply must hold a "templateDetail" object; if it is absent or not an object,
                // this step throws and the Flowable ends with that error.
                val templateObject = it.asJsonObject.get("templateDetail").asJsonObject
                WorkflowGson.get()
                    .fromJson(
                        templateObject.toString(),
                        TemplateModel::class.java
                    )
            }
            .toFlowable()
    }

    override fun getTemplateList(request: GetListTemplateInfoRequest, socket: WorkflowSocket): Flowable<List< TemplateModel>> {
        return socket
            .rpc(request.getMethod(), request)
            .map {
                // getAsJsonArray gives null when "templateInfos" is missing, so the let block
                // below is skipped and an empty list is emitted rather than an error.
                val jsonArray = it.asJsonObject.getAsJsonArray("templateInfos")
                val templates: MutableList< TemplateModel> = Lists.newArrayList()
                jsonArray?.let {
                    for (i in 0 until jsonArray.size()) {
                        val templateObject = jsonArray[i].asJsonObject
                        templates.add(
                            WorkflowGson.get()
                                .fromJson(
                                    templateObject.toString(),
                                    TemplateModel::class.java
                                )
                        )
                    }
                }
                // Returns a read-only copy, so callers cannot add to the list that was built here.
                templates.toList()
            }.toFlowable()
    }

    override fun startWorkflow(
        socket: WorkflowSocket,
        startWorkflowRequest: StartWorkflowRequest,
        creatorId: String
    ): Single<CustomHomeViewRoomEntity> {
        return socket.rpc(startWorkflowRequest.getMethod(), startWorkflowRequest)
            .map { json: JsonElement ->
                val workflowResponse = WorkflowGson.get().fromJson(
                    json.asJsonObject.getAsJsonObject("workflow"),
                    CustomHomeViewRoomEntity::class.java
                )
                // These fields are not read from the reply. They attach the new workflow to the
                // MAIN_VIEW query pattern and force it to display. workflowId mirrors the server
                // _id. readBy starts as a one-item list, for example creator "u1" gives ["u1"].
                workflowResponse.searchQueryPatternId = SearchQueryPatternModel.MAIN_VIEW._id
                workflowResponse.forcedDisplay = true
                workflowResponse.workflowId = workflowResponse._id
                workflowResponse.readBy = mutableListOf(creatorId)
                workflowResponse
            }.toSingle()
    }

    override fun createWorkflowSchedule(
        socket: WorkflowSocket,
        createWorkflowScheduleRequest: CreateWorkflowScheduleRequest
    ): Completable {
        // The reply body is dropped, and the Completable finishes or fails with the RPC call.
        return socket.rpc(createWorkflowScheduleRequest.getMethod(), createWorkflowScheduleRequest)
            .toFlowable()
            .ignoreElements()
    }
}
