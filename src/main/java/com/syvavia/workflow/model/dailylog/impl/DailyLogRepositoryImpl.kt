/*
 * Serves daily logs and their templates by combining a remote and a local store. A loaded log
 * comes from the remote store and is copied into the local store as it passes through. Submits and
 * template loads go straight to the remote store, and reads by id come only from the local store.
 * The local copy is written on a separate subscription, so callers get the log without waiting for
 * that write.
 */
package com.syvavia.workflow.model.dailylog.impl

import com.syvavia.workflow.extendsions.model.entity.dailylog.DailyLogDetailModel
import com.syvavia.workflow.extendsions.model.entity.template.TemplateModel
import com.syvavia.workflow.extendsions.model.request.GetDailyLogRequest
import com.syvavia.workflow.extendsions.model.request.GetDailyLogTemplateRequest
import com.syvavia.workflow.extendsions.model.request.SubmitDailyLogRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.model.dailylog.api.DailyLogRepository
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.modelmapper.ModelMapper

class DailyLogRepositoryImpl(
        val local: DailyLogLocalDataStoreImpl,
        val remote: DailyLogRemoteDataStoreImpl)
    : DailyLogRepository {
    override fun loadDailyLog(request: GetDailyLogRequest, socket: WorkflowSocket): Single<DailyLogDetailModel> {
        return remote.getDailyLogById(request, socket)
                .map {
                    // insert only schedules the write and returns at once, so a failed local write
                    // never reaches this Single.
                    insert(it)
                    it
                }
    }

    override fun submitDailyLog(request: SubmitDailyLogRequest, socket: WorkflowSocket): Completable {
        return remote.submitDailyLog(request, socket)
    }

    override fun loadTemplate(request: GetDailyLogTemplateRequest, socket: WorkflowSocket): Single<TemplateModel> {
        return remote.getDailyLogTemplate(request, socket)
    }

    /**
     * Each element from the local store is cast to DailyLogDetailModel, and an element of another
     * type ends the Flowable with a ClassCastException.
     */
    override fun getById(id: String): Flowable<DailyLogDetailModel> =
            local.getDailyLogById(id)
                    .map { entity -> entity as DailyLogDetailModel }

    // Stores the loaded log in the local data store on the io scheduler, fire-and-forget.
    private fun insert(entity: DailyLogDetailModel){
        // Flowable.just gives one item, so the map and the insert run once on an io thread. A new
        // ModelMapper copies the detail model's fields into a fresh DailyLogRoomEntity.
        Flowable.just("").map {
            local.insertDailyLog(ModelMapper().map(entity, DailyLogRoomEntity::class.java))
        }.subscribeOn(Schedulers.io())
                .ignoreElements().subscribe()
    }

}
