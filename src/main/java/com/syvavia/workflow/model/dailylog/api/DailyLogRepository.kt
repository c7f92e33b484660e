/*
 * Fronts daily logs for callers. loadDailyLog is the path that fetches and stores a log. getById
 * only reads the store, so it has data only for logs that were already loaded, and callers run
 * loadDailyLog before or alongside observing getById.
 */
package com.syvavia.workflow.model.dailylog.api

import com.syvavia.workflow.extendsions.model.entity.dailylog.DailyLogDetailModel
import com.syvavia.workflow.extendsions.model.entity.template.TemplateModel
import com.syvavia.workflow.extendsions.model.request.GetDailyLogRequest
import com.syvavia.workflow.extendsions.model.request.GetDailyLogTemplateRequest
import com.syvavia.workflow.extendsions.model.request.SubmitDailyLogRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Daily logs: loadDailyLog fetches and stores one, getById reads the store.
 */
interface DailyLogRepository {

  fun loadDailyLog(request: GetDailyLogRequest, socket: WorkflowSocket): Single<DailyLogDetailModel>

  fun submitDailyLog(request: SubmitDailyLogRequest, socket: WorkflowSocket): Completable

  fun loadTemplate(request: GetDailyLogTemplateRequest, socket: WorkflowSocket): Single<TemplateModel>

  fun getById(id: String): Flowable<DailyLogDetailModel>
}
