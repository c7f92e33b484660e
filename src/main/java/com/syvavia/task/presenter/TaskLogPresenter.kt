/*
 * When init is given a task id, it starts three things: a live query of the task's stored history,
 * the first page fetch and a mark-read request. With no id it only shows an empty list. The live
 * query's size is also the paging offset, so each fetch asks for entries after those already
 * stored. The loading and noMore flags gate fetch, so reachLastItem may be called as often as the
 * list likes.
 */
package com.syvavia.task.presenter

import com.syvavia.App.RealmLogger
import com.syvavia.common.presenter.BasePresenter
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.task.domain.GetTaskHistoryLegacyUC
import com.syvavia.task.domain.TaskLogMarkReadLegacyUC
import com.syvavia.task.model.v2.TaskMetaDB
import com.syvavia.task.view.TaskLogView
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Sort

/**
 * A task's history: the stored entries (newest first) as they change, fetched 20 at a time (more
 * when the list reaches its end), and the history marked read.
 */
class TaskLogPresenter(view: TaskLogView, lifecycleProvider: LifecycleProvider<ActivityEvent>) :
    BasePresenter<TaskLogView, ActivityEvent>(view, lifecycleProvider) {

    private var taskId: String? = null
    private var loading = false
    private var noMore = false
    /**
     * Count of stored entries, used as the server offset. With 40 stored, the next fetch asks for
     * 20 entries starting at 40.
     */
    private var shown = 0

    fun init(taskId: String?) {
        this.taskId = taskId
        // Null or empty id: nothing is queried or fetched, and reachLastItem does nothing because
        // fetch returns at once.
        if (taskId.isNullOrEmpty()) {
            view.updateMainView(emptyList())
            return
        }
        RealmLogger.getInstance().where(TaskMetaDB::class.java)
            .equalTo("taskId", taskId)
            .sort("created", Sort.DESCENDING)
            .findAllAsync()
            .asFlowable()
            .filter { it.isLoaded }
            .untilLifecycleEnd(lifecycleProvider)
            .subscribe({ entries ->
                shown = entries.size
                view.updateMainView(entries)
            }, ErrorConsumer())
        fetch()
        TaskLogMarkReadLegacyUC.execute(taskId)
            .untilLifecycleEnd(lifecycleProvider)
            .allowEmpty()
            .subscribe({ }, ErrorConsumer())
    }

    /** The list reached its end: fetch the next page. */
    fun reachLastItem() {
        fetch()
    }

    private fun fetch() {
        val id = taskId ?: return
        // Drops calls while a page is in flight or after the server reported no more, so repeated
        // end-of-list events send one request.
        if (loading || noMore) return
        loading = true
        // The Boolean the use case emits says whether the page was empty; once it is true, paging
        // stops for this presenter. The flag loading is cleared on success or error alike.
        GetTaskHistoryLegacyUC.execute(id, shown.toLong(), PAGE)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { loading = false }
            .untilLifecycleEnd(lifecycleProvider)
            .allowEmpty()
            .subscribe({ empty -> noMore = empty }, ErrorConsumer())
    }

    private companion object {
        const val PAGE = 20L
    }
}
