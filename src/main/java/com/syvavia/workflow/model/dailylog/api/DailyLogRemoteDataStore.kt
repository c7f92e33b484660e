/*
 * Declares the three socket calls for daily logs: fetching one log as T, fetching a TemplateModel,
 * and submitting a log. Each takes its own request object plus the socket and returns a single
 * result or a completion.
 */
package com.syvavia.workflow.model.dailylog.api

import com.syvavia.workflow.extendsions.model.entity.dailylog.DailyLogDetailModel
import com.syvavia.workflow.extendsions.model.entity.template.TemplateModel
import com.syvavia.workflow.extendsions.model.request.GetDailyLogRequest
import com.syvavia.workflow.extendsions.model.request.GetDailyLogTemplateRequest
import com.syvavia.workflow.extendsions.model.request.SubmitDailyLogRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Server calls for daily logs.
 */
interface DailyLogRemoteDataStore<T : DailyLogDetailModel> {

  fun getDailyLogById(request: GetDailyLogRequest, socket: WorkflowSocket): Single<T>

  fun getDailyLogTemplate(request: GetDailyLogTemplateRequest, socket: WorkflowSocket): Single<TemplateModel>

  fun submitDailyLog(request: SubmitDailyLogRequest, socket: WorkflowSocket): Completable
}
