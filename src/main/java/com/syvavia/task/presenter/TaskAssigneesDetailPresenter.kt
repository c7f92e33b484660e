/*
 * For a stored task, init follows the task's assignee rows live and also asks the server for the
 * assignees' users. Otherwise it builds unsaved rows from the ids it was given. Both paths keep
 * assigneeIds current, and presentUserChooser hands those ids to the picker as its preselection.
 * Once getSelectUsersAssignee has run, the picked flag makes later live updates be skipped, so
 * they cannot overwrite the user's choice.
 */
package com.syvavia.task.presenter

import com.syvavia.App.RealmLogger
import com.syvavia.Models.TaskAssigneeDB
import com.syvavia.Models.UserDB
import com.syvavia.common.presenter.BasePresenter
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.task.domain.GetAssigneeUsersLegacyUC
import com.syvavia.task.model.v2.Task
import com.syvavia.task.view.TaskAssigneesView
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The assignees of a task: a stored task's (fetched, then followed), or — for a task not created
 * yet — the users picked so far (shown as unsaved assignees). Picking people again replaces them.
 */
class TaskAssigneesDetailPresenter(view: TaskAssigneesView, lifecycleProvider: LifecycleProvider<FragmentEvent>) :
    BasePresenter<TaskAssigneesView, FragmentEvent>(view, lifecycleProvider) {

    private var taskId: String = ""
    private var assigneeIds: List<String> = emptyList()
    /**
     * Set on the first pick and never cleared, so from then on this presenter ignores every
     * stored-row update.
     */
    private var picked = false

    fun init(taskId: String, assigneeIds: List<String>) {
        this.taskId = taskId
        this.assigneeIds = assigneeIds
        if (isStoredTask()) {
            RealmLogger.getInstance().where(TaskAssigneeDB::class.java)
                .equalTo("taskId", taskId)
                .equalTo("deleted", false)
                .findAllAsync()
                .asFlowable()
                .filter { it.isLoaded }
                .untilLifecycleEnd(lifecycleProvider)
                .subscribe({ assignees ->
                    if (picked) return@subscribe
                    // Keeps the picker's preselection in step with the stored rows; a row without
                    // a userId is dropped.
                    this.assigneeIds = assignees.mapNotNull { it.userId }
                    view.updateAssignees(assignees)
                }, ErrorConsumer())
            // The answer itself is not used here; the screen changes only through the live query
            // above.
            GetAssigneeUsersLegacyUC.execute(taskId)
                .observeOn(AndroidSchedulers.mainThread())
                .untilLifecycleEnd(lifecycleProvider)
                .allowInComplete()
                .subscribe({ }, ErrorConsumer())
        } else {
            showPicked(assigneeIds)
        }
    }

    /** Opens a picker: the chat's members when the task is in a chat, else everybody. */
    fun presentUserChooser(groupId: String?) {
        // The picker gets a copy of the ids, so its changes don't touch assigneeIds until they
        // come back through getSelectUsersAssignee.
        if (!groupId.isNullOrEmpty()) view.openGroupUserChooser(groupId, ArrayList(assigneeIds))
        else view.openRecipientChooser(ArrayList(assigneeIds))
    }

    /** The people picked (ids) become the assignees. */
    fun getSelectUsersAssignee(userIds: ArrayList<String>?) {
        picked = true
        showPicked(userIds.orEmpty())
    }

    fun onNavigationClicked() {
        view.updatedTaskAssignees()
        view.terminateView()
    }

    /**
     * An empty id or Task.NO_TASK_ID means the picked-users path in init.
     */
    private fun isStoredTask(): Boolean = taskId.isNotEmpty() && taskId != Task.NO_TASK_ID

    private fun showPicked(userIds: List<String>) {
        assigneeIds = userIds
        val realm = RealmLogger.getInstance()
        // A user who is not stored locally still gets a row, with a null user. Rows follow the
        // order of userIds, not the query's order: ids [b, a] give rows b then a.
        val users = realm.where(UserDB::class.java).`in`("_id", userIds.toTypedArray()).findAll().associateBy { it._id }
        view.updateAssignees(userIds.map { id ->
            TaskAssigneeDB().apply {
                // The row's _id is the user id, so each picked user gives one row.
                _id = id
                this.taskId = this@TaskAssigneesDetailPresenter.taskId
                userId = id
                user = users[id]
            }
        })
    }
}
