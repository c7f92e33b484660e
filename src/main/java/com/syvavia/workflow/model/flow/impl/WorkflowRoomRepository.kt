/*
 * Combines a local store and a remote store for workflows: reads come from the local store, and
 * server actions go through the remote store and write their replies back locally. Writes turn the
 * WorkflowModel into a WorkflowRoomEntity with ModelMapper and run on the io scheduler in
 * fire-and-forget subscriptions, with errors passed to BaseErrorConsumer. Replies from detail
 * loads, responses and cancels replace the stored record through insert. Both read-marking calls
 * go through update, which keeps the stored record and changes only its commentReadBy.
 */
package com.syvavia.workflow.model.flow.impl

import androidx.paging.DataSource
import com.syvavia.workflow.extendsions.model.entity.workflow.WorkflowModel
import com.syvavia.workflow.extendsions.model.request.CancelWorkflowRequest
import com.syvavia.workflow.extendsions.model.request.MarkCommentsReadRequest
import com.syvavia.workflow.extendsions.model.request.MarkDetailReadRequest
import com.syvavia.workflow.extendsions.model.request.RespondWorkflowRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.model.flow.api.WorkflowLocalDataStore
import com.syvavia.workflow.model.flow.api.WorkflowRemoteDataStore
import com.syvavia.workflow.model.flow.api.WorkflowRepository
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import org.modelmapper.ModelMapper

class WorkflowRoomRepository constructor(
    val local: WorkflowLocalDataStore<WorkflowRoomEntity>,
    val remote: WorkflowRemoteDataStore<WorkflowRoomEntity>
) : WorkflowRepository {

    /**
     * Reads only from the local store and ignores the socket, so the result reflects whatever the
     * last insert or update wrote.
     */
    override fun getById(id: String, socket: WorkflowSocket): Flowable<WorkflowModel> {
        return local.getWorkflowById(id).map { entity -> entity as WorkflowModel }
    }

    override fun getList(socket: WorkflowSocket): Flowable<List<WorkflowModel>> {
        TODO("not implemented")
    }

    override fun getDataSourceFactory(socket: WorkflowSocket): DataSource.Factory<Int, WorkflowModel> {
        TODO("not implemented")
    }

    override fun transform(jsonObject: JSONObject): Flowable<WorkflowModel> {
        TODO("not implemented")
    }

    override fun merge(entity: WorkflowModel, json: JSONObject): Flowable<WorkflowModel> {
        TODO("not implemented")
    }

    /**
     * The single emission only triggers the write on an io thread. The method returns before the
     * write happens and reports no failure to the caller.
     */
    override fun insert(entity: WorkflowModel) {
        val nEntity = ModelMapper().map(entity, WorkflowRoomEntity::class.java)
        Flowable.just("")
            .map { local.insertWorkflow(nEntity) }
            .subscribeOn(Schedulers.io())
            .ignoreElements()
            .subscribe({}, BaseErrorConsumer())
    }

    /**
     * Throws NullPointerException at once if entity.workflow is null.
     */
    override fun update(entity: WorkflowModel, socket: WorkflowSocket) {

        val commentReadBy = entity.workflow!!.commentReadBy

        // Reads the local copy once and writes it back with only commentReadBy taken from the
        // argument. If no local record exists, take(1) receives nothing and no write happens.
        getById(entity._id, socket)
            .take(1)
            .map {
                it.workflow!!.commentReadBy = commentReadBy
                it
            }
            .map {
                local.insertWorkflow(ModelMapper().map(it, WorkflowRoomEntity::class.java))
            }
            .subscribeOn(Schedulers.io())
            .ignoreElements()
            .subscribe({}, BaseErrorConsumer())
    }

    override fun insert(entities: List<WorkflowModel>) {
        TODO("not implemented")
    }

    override fun replace(entity: WorkflowModel) {
        TODO("not implemented")
    }

    override fun replace(entities: List<WorkflowModel>) {
        TODO("not implemented")
    }

    /**
     * Completes when the remote stream completes. Each insert it triggers runs in its own
     * subscription, so the local write may still be pending at that point.
     */
    override fun loadWorkflowDetail(id: String, socket: WorkflowSocket): Completable {
        return remote.getWorkflowById(id, socket)
            .map {
                insert(it)
            }
            .ignoreElements()
    }

    override fun responseWorkflow(request: RespondWorkflowRequest, socket: WorkflowSocket): Completable =
        remote.responseWorkflow(request, socket)
            .map { insert(it) }
            .ignoreElements()

    /**
     * Calls update rather than insert, so only commentReadBy from the server reply reaches the
     * stored workflow.
     */
    override fun markCommentReadWorkflow(
        request: MarkCommentsReadRequest,
        socket: WorkflowSocket
    ): Completable =
        remote.markCommentsReadWorkflow(request, socket)
            .map { update(it, socket) }
            .ignoreElements()


    override fun cancelWorkflow(cancelWorkflowRequest: CancelWorkflowRequest, socket: WorkflowSocket): Completable =
        remote.cancelWorkflow(cancelWorkflowRequest, socket)
            .map { insert(it) }
            .ignoreElements()

    /**
     * As in markCommentReadWorkflow, only commentReadBy from the reply is merged into the local
     * record.
     */
    override fun markDetailReadWorkflow(request: MarkDetailReadRequest, socket: WorkflowSocket): Completable =
        remote.markDetailReadWorkflow(request, socket)
            .map {
                update(it, socket)
            }.ignoreElements()

}
