/*
 * Fetches and changes workflows over a socket RPC and turns each JSON reply into a
 * WorkflowRoomEntity. Apart from the list call, each method sends a request with socket.rpc under
 * the request's own method name, maps the reply through toWorkflowRoomEntity and returns it as a
 * Flowable. The conversion reshapes the JSON before Gson parses it: pending stages join the
 * history, the workflow id is lifted to the top level, and a canceled workflow gains a closing
 * stage.
 */
package com.syvavia.workflow.model.flow.impl

import com.syvavia.workflow.extendsions.model.entity.workflow.StageHistoryModelItem
import com.syvavia.workflow.extendsions.model.request.CancelWorkflowRequest
import com.syvavia.workflow.extendsions.model.request.ImmutableGetWorkflowDetailRequest
import com.syvavia.workflow.extendsions.model.request.MarkCommentsReadRequest
import com.syvavia.workflow.extendsions.model.request.MarkDetailReadRequest
import com.syvavia.workflow.extendsions.model.request.RespondWorkflowRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.model.flow.api.WorkflowRemoteDataStore
import com.syvavia.workflow.model.util.WorkflowGson
import com.google.gson.JsonElement
import dagger.Module
import io.reactivex.Flowable

@Module
class WorkflowRoomRemoteDataStore : WorkflowRemoteDataStore<WorkflowRoomEntity> {
    /**
     * Only the workflow id is set on the detail request, and its method field names the RPC to
     * call.
     */
    override fun getWorkflowById(id: String, socket: WorkflowSocket): Flowable<WorkflowRoomEntity> {
        val workflowDetailRequest = ImmutableGetWorkflowDetailRequest.builder()
            .workflowId(id)
            .build()
        return socket.rpc(
            workflowDetailRequest.method,
            workflowDetailRequest
        )
            .map(this::toWorkflowRoomEntity)
            .toFlowable()
    }

    override fun getWorkflowList(socket: WorkflowSocket): Flowable<List<WorkflowRoomEntity>> {
        TODO("not implemented")
    }

    /**
     * Responding, canceling and both read-marking calls share one shape: the server replies with
     * the whole updated workflow, which is parsed like a detail fetch.
     */
    override fun responseWorkflow(request: RespondWorkflowRequest, socket: WorkflowSocket): Flowable<WorkflowRoomEntity> {
        return socket.rpc(request.method, request)
            .map(this::toWorkflowRoomEntity)
            .toFlowable()
    }

    override fun markCommentsReadWorkflow(
        request: MarkCommentsReadRequest,
        socket: WorkflowSocket
    ): Flowable<WorkflowRoomEntity> {
        return socket.rpc(request.method, request)
            .map(this::toWorkflowRoomEntity)
            .toFlowable()
    }

    override fun markDetailReadWorkflow(
        request: MarkDetailReadRequest,
        socket: WorkflowSocket
    ): Flowable<WorkflowRoomEntity> {
        return socket.rpc(request.method, request)
            .map(this::toWorkflowRoomEntity)
            .toFlowable()
    }

    override fun cancelWorkflow(
        cancelWorkflowRequest: CancelWorkflowRequest,
        socket: WorkflowSocket
    ): Flowable<WorkflowRoomEntity> {

        return socket.rpc(cancelWorkflowRequest.method, cancelWorkflowRequest)
            .map(this::toWorkflowRoomEntity)
            .toFlowable()
    }

    /**
     * Expects a JSON object with a workflow object holding _id. processingStages is optional, but
     * when it is present, stageHistory must exist too.
     */
    private fun toWorkflowRoomEntity(element: JsonElement): WorkflowRoomEntity {
        val workflowId = element.asJsonObject.getAsJsonObject("workflow").get("_id").asString
        val processingStages = element.asJsonObject.getAsJsonArray("processingStages")
        // Pending stages go after the recorded ones, so two history entries plus one processing
        // stage parse as three entries in that order.
        processingStages?.let {
            element.asJsonObject.getAsJsonArray("stageHistory").addAll(it)
        }

        // Copies the nested id to the root so Gson fills the entity's own _id, e.g.
        // {workflow:{_id:"a1"}} gains a root _id of "a1".
        element.asJsonObject.addProperty("_id", workflowId)
        val entity: WorkflowRoomEntity =
            WorkflowGson.get().fromJson(element.toString(), WorkflowRoomEntity::class.java)

        // A canceled workflow gets a closing "canceled" stage appended to its history
        if("canceled" == entity.workflow?.status) {
            // The first history entry is the base. The closing entry copied from it takes
            // lastActivity as its time, and the base keeps its own time.
            val startStage = entity.stageHistory?.get(0)
            val cancelStage = getCancelStage(startStage)
            cancelStage.time = entity.workflow?.lastActivity
            entity.stageHistory?.add(cancelStage)
        }

        return entity
    }

    /**
     * The new stage has the fixed id "0" and its own label, and takes assignees, user and time
     * from the given stage. A null start stage leaves those three fields null.
     */
    private fun getCancelStage(startStage: StageHistoryModelItem?): StageHistoryModelItem {
        val stageHistoryModelItem = StageHistoryModelItem()
        stageHistoryModelItem.id = "0"
        stageHistoryModelItem.label = "Workflow canceled"
        stageHistoryModelItem.assignees = startStage?.assignees
        stageHistoryModelItem.userId = startStage?.userId
        stageHistoryModelItem.time = startStage?.time
        return stageHistoryModelItem
    }
}
