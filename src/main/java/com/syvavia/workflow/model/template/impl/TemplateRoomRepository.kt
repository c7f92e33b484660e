/*
 * Serves templates from a local store and refreshes that store from a remote store. Reads return
 * local rows cast to TemplateModel, either directly or as paged DataSource factories. The load
 * methods fetch from the remote store and write the results locally. Each write maps models to
 * TemplateRoomEntity with ModelMapper and runs on the io scheduler without being awaited. Starting
 * a workflow and scheduling one go straight to the remote store, and nothing is cached for them.
 */
package com.syvavia.workflow.model.template.impl

import androidx.paging.DataSource

import com.syvavia.workflow.extendsions.model.entity.template.TemplateModel
import com.syvavia.workflow.extendsions.model.request.CreateWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.request.GetListTemplateInfoRequest
import com.syvavia.workflow.extendsions.model.request.StartWorkflowRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.model.homeview.impl.CustomHomeViewRoomEntity
import com.syvavia.workflow.model.template.api.TemplateLocalDataStore
import com.syvavia.workflow.model.template.api.TemplateRemoteDataStore
import com.syvavia.workflow.model.template.api.TemplateRepository

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject
import org.modelmapper.ModelMapper

class TemplateRoomRepository(
    val local: TemplateLocalDataStore<TemplateRoomEntity>,
    val remote: TemplateRemoteDataStore< TemplateModel>
) : TemplateRepository {

    override fun getById(id: String, socket: WorkflowSocket): Flowable< TemplateModel> {
        // Every row is exposed as TemplateModel through a cast, which only works while
        // TemplateRoomEntity is assignable to TemplateModel; any other type throws
        // ClassCastException.
        return local.getTemplateById(id)
            .map {
                it as TemplateModel
            }
    }

    override fun getList(socket: WorkflowSocket): Flowable<List< TemplateModel>> {
        TODO("not implemented")
    }

    override fun getDataSourceFactory(socket: WorkflowSocket): DataSource.Factory<Int, TemplateModel> {
        // DataSource.Factory.map applies the cast to each item as pages load, and the paging setup
        // is kept as it is.
        return local.getTemplateList()
            .map {
                it as TemplateModel
            }
    }

    override fun insert( entity: TemplateModel) {
        // The one-item Flowable only triggers the write on an io thread, so insert returns at
        // once. Failures go to BaseErrorConsumer and are not passed back to the caller.
        Flowable.just("")
            .map {
                // A new ModelMapper is made per call and copies matching properties from the model
                // into a new Room entity.
                local.insertTemplate(ModelMapper().map(entity, TemplateRoomEntity::class.java))
            }
            .subscribeOn(Schedulers.io())
            .ignoreElements()
            .subscribe({}, BaseErrorConsumer())
    }

    override fun insert(entities: List< TemplateModel>) {
        // The whole list is converted on the caller's thread before the write is scheduled; only
        // the database call runs on io.
        val entitys: Array<TemplateRoomEntity> = ModelMapper().map(entities, Array<TemplateRoomEntity>::class.java)

        Flowable.just("")
            .map {
                local.insertTemplate(entitys)
            }
            .subscribeOn(Schedulers.io())
            .ignoreElements()
            .subscribe({}, BaseErrorConsumer())
    }

    override fun deleteAndInsert(entities: List< TemplateModel>) {
        // Same scheduling as insert, but the converted array goes to local.deleteAndInsert instead
        // of insertTemplate.
        val entitys: Array<TemplateRoomEntity> = ModelMapper().map(entities, Array<TemplateRoomEntity>::class.java)

        Flowable.just("")
            .map {
                local.deleteAndInsert(entitys)
            }
            .subscribeOn(Schedulers.io())
            .ignoreElements()
            .subscribe({}, BaseErrorConsumer())
    }

    override fun update(entity: TemplateModel) {
        Flowable.just("")
            .map {
                local.updateTemplate(ModelMapper().map(entity, TemplateRoomEntity::class.java))
            }
            .subscribeOn(Schedulers.io())
            .ignoreElements()
            .subscribe({}, BaseErrorConsumer())
    }

    override fun transform(jsonObject: JSONObject): Flowable< TemplateModel> {
        TODO("not implemented")
    }

    override fun merge(entity: TemplateModel, json: JSONObject): Flowable< TemplateModel> {
        TODO("not implemented")
    }

    override fun replace(entity: TemplateModel) {
        TODO("not implemented")
    }

    override fun replace(entities: List< TemplateModel>) {
        TODO("not implemented")
    }

    override fun loadTemplateList(getListTemplateInfoRequest: GetListTemplateInfoRequest, socket: WorkflowSocket): Flowable<List< TemplateModel>> {
        return remote.getTemplateList(getListTemplateInfoRequest, socket)
            .map {
                // insert only schedules the write, so the page can be emitted before the
                // rows are stored.
                insert(it)
                it
            }
    }

    override fun loadTemplateListFirstPage(
        getListTemplateInfoRequest: GetListTemplateInfoRequest,
        socket: WorkflowSocket
    ): Flowable<List< TemplateModel>> {
        return remote.getTemplateList(getListTemplateInfoRequest, socket)
            .map {
                // Unlike loadTemplateList, the first page goes through deleteAndInsert instead of
                // insert. The write is scheduled in the same way and is not awaited before the
                // page is emitted.
                deleteAndInsert(it)
                it
            }
    }

    /**
     * Completes when the remote fetch completes. The Unit from insert is discarded by
     * ignoreElements, so the local write may still be pending at that point.
     */
    override fun loadById(templateId: String, socket: WorkflowSocket): Completable {
        return remote.getTemplateById(templateId, socket)
            .map {
                insert(it)
            }
            .ignoreElements()
    }

    override fun getListWithKeyword(
        keyword: String
    ): DataSource.Factory<Int, TemplateModel> {
        // The keyword is wrapped in percent signs, so "plan" becomes "%plan%", the wildcard form a
        // SQL LIKE pattern uses to match anywhere in the text.
        return local.searchTemplateListWithKeyword("%$keyword%")
            .map {
                it as TemplateModel
            }
    }

    override fun startWorkflow(
        socket: WorkflowSocket,
        startWorkflowRequest: StartWorkflowRequest,
        creatorId: String
    ): Single<CustomHomeViewRoomEntity> {
        // The started workflow entity is returned but not stored by this repository; saving it is
        // left to the caller.
        return remote.startWorkflow(socket,startWorkflowRequest,creatorId)
    }

    override fun createWorkflowSchedule(
        socket: WorkflowSocket,
        createWorkflowScheduleRequest: CreateWorkflowScheduleRequest
    ): Completable {
        return remote.createWorkflowSchedule(socket, createWorkflowScheduleRequest)
    }

    override fun delete() {
        // Clears the local store on an io thread with the same fire-and-forget pattern. No error
        // consumer is passed to subscribe here.
        Flowable.just("")
            .map {
                local.delete()
            }
            .subscribeOn(Schedulers.io())
            .ignoreElements()
            .subscribe()
    }
}
