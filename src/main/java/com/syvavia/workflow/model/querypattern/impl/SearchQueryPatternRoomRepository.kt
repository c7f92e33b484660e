/*
 * Repository for query patterns backed by a local store; reads return the local store's streams
 * cast to the model type, and writes map models to room entities with ModelMapper. Each write runs
 * the local call inside a one-item Flowable on the io scheduler, discards its result and sends
 * errors to BaseErrorConsumer, so callers return before the write finishes.
 */
package com.syvavia.workflow.model.querypattern.impl

import androidx.paging.DataSource

import com.syvavia.workflow.extendsions.model.entity.search.SearchQueryPatternModel
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.model.querypattern.api.SearchQueryPatternLocalDataStore
import com.syvavia.workflow.model.querypattern.api.SearchQueryPatternRemoteDataStore
import com.syvavia.workflow.model.querypattern.api.SearchQueryPatternRepository

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject
import org.modelmapper.ModelMapper

class SearchQueryPatternRoomRepository(val local: SearchQueryPatternLocalDataStore<SearchQueryPatternRoomEntity>, val remote: SearchQueryPatternRemoteDataStore<SearchQueryPatternRoomEntity>)
    : SearchQueryPatternRepository {

    override fun getSearchByTitle(title: String): Flowable<List<SearchQueryPatternModel>> {
        // The list cast is unchecked at runtime, so an element that is not a
        // SearchQueryPatternModel fails only when it is read later.
        return local.getSearchByTitle(title).map { entity -> entity as List<SearchQueryPatternModel> }
    }

    /**
     * The socket is unused; the list comes only from the local store.
     */
    override fun getList(socket: WorkflowSocket): Flowable<List<SearchQueryPatternModel>> {
        return local.getSearchList().map { entity -> entity as List<SearchQueryPatternModel> }
    }

    override fun getDataSourceFactory(socket: WorkflowSocket): DataSource.Factory<Int, SearchQueryPatternModel> {
        TODO("not implemented")
    }

    override fun getById(id: String, socket: WorkflowSocket): Flowable<SearchQueryPatternModel> {
        return local.getSearchById(id).map { entity -> entity as SearchQueryPatternModel }
    }

    override fun transform(jsonObject: JSONObject): Flowable<SearchQueryPatternModel> {
        TODO("not implemented")
    }

    override fun merge(entity: SearchQueryPatternModel, json: JSONObject): Flowable<SearchQueryPatternModel> {
        TODO("not implemented")
    }

    override fun replace(entity: SearchQueryPatternModel) {
        // The selected-field reset and the update run in order in the same io step, so the mapped
        // entity is written after the reset.
        Flowable.just("").map {
            local.updateSelectedField(false)
            local.updateSearch(ModelMapper().map(entity, SearchQueryPatternRoomEntity::class.java))
        }.subscribeOn(Schedulers.io())
                .ignoreElements()
                .subscribe({}, BaseErrorConsumer())
    }

    override fun replace(entities: List<SearchQueryPatternModel>) {
        TODO("not implemented")
    }

    override fun insert(entities: List<SearchQueryPatternModel>) {
        // Mapping to an array happens on the calling thread, before the io work starts, and the
        // array is spread into insertSearch's varargs.
        val entityList = ModelMapper().map(entities, Array<SearchQueryPatternRoomEntity>::class.java)
        Flowable.just("").map {
            local.insertSearch(*entityList)
        }.subscribeOn(Schedulers.io())
                .ignoreElements()
                .subscribe({}, BaseErrorConsumer())
    }

    override fun insert(entity: SearchQueryPatternModel) {
        // Unlike the list insert, the mapping here runs inside the io step.
        Flowable.just("").map {
            local.insertSearch(ModelMapper().map(entity, SearchQueryPatternRoomEntity::class.java))
        }.subscribeOn(Schedulers.io())
                .ignoreElements()
                .subscribe({}, BaseErrorConsumer())
    }

    override fun deleteById(id: String) {
        // Deletion follows the same fire-and-forget pattern; no result reaches the caller.
        Flowable.just("").map {
            local.deleteById(id)
        }.subscribeOn(Schedulers.io())
                .ignoreElements()
                .subscribe({}, BaseErrorConsumer())
    }

}
