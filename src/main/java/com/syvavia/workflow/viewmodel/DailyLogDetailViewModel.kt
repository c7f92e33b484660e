/*
 * loadDailyLog fetches the log from the server on the io scheduler and delivers it on the main
 * thread. If the fetch fails, the first stored copy from the repository is emitted instead.
 */
package com.syvavia.workflow.viewmodel

import androidx.lifecycle.ViewModel

import com.syvavia.workflow.extendsions.model.entity.dailylog.DailyLogDetailModel
import com.syvavia.workflow.extendsions.model.request.GetDailyLogRequest
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.syvavia.workflow.model.dailylog.api.DailyLogRepository
import com.syvavia.workflow.model.dailylog.impl.DailyLogRoomModule

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A submitted daily log, fetched from the server (and stored). If the server can't be reached, a
 * copy stored earlier is shown.
 */
class DailyLogDetailViewModel : ViewModel() {

  /**
   * Lazy, so the missing-context check runs at the first load rather than when the ViewModel is
   * created.
   */
  private val repository: DailyLogRepository by lazy {
    val context = InternalWorkflowApp.contxt
      ?: throw IllegalStateException("InternalWorkflowApp.init has not been called")
    DailyLogRoomModule(context).provideDailyLogDomain().repository
  }

  /**
   * take(1) makes the stored-copy fallback complete after one emission instead of following later
   * writes.
   */
  fun loadDailyLog(dailyLogId: String): Flowable<DailyLogDetailModel> =
    repository.loadDailyLog(GetDailyLogRequest(dailyLogId), InternalWorkflowApp.socket)
      .toFlowable()
      .onErrorResumeNext(repository.getById(dailyLogId).take(1))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
}
