package com.syvavia.task.presenter

import com.syvavia.Models.UserDB
import com.syvavia.common.presenter.BasePresenter
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.realm.UserDBGetter
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.task.domain.CreateTaskLegacyUC
import com.syvavia.task.model.TaskCreateType
import com.syvavia.task.model.v2.Task2Parameter
import com.syvavia.task.view.TaskAddView
import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The quick "new task" dialog: the assignees (the user on the "my tasks" page; picked from the
 * people picker, or everybody in the chat but the ones taken off), and "create" (task.create; in a
 * chat topic the task is posted as a message too).
 */
class TaskAddPresenter<E>(view: TaskAddView, lifecycleProvider: LifecycleProvider<E>) :
    BasePresenter<TaskAddView, E>(view, lifecycleProvider) {

    private var selectAll = false
    private val excludeUserIds = ArrayList<String>()
    private var creating = false

    /** On the "my tasks" page the user is the first assignee. */
    fun prefillAssignee(tabSelect: TaskCreateType) {
        if (tabSelect == TaskCreateType.MY_TASKS) {
            UserDBGetter.with()._idEqualTo(EkoSharedPreferencesSingleWrapper.myUserId()).get()?.let { me ->
                view.setupRecyclerView(listOf(me))
            }
        }
    }

    fun onAddAssigneeClick() {
        view.openRecipientChooser(selectAll, ArrayList(excludeUserIds))
    }

    fun setSelectAll(selectAll: Boolean) {
        this.selectAll = selectAll
        if (!selectAll) excludeUserIds.clear()
    }

    fun setExcludeUser(userIds: ArrayList<String>) {
        excludeUserIds.clear()
        excludeUserIds.addAll(userIds)
    }

    /** An assignee was taken off the list (with "select all", they are excluded). */
    fun addExcludeUser(userId: String?) {
        if (userId != null && selectAll && userId !in excludeUserIds) excludeUserIds.add(userId)
    }

    /** The people picked (ids): shown as the assignees. */
    fun setRecipientsList(userIds: ArrayList<String>) {
        val users: List<UserDB> = UserDBGetter.with()._idIn(userIds.toTypedArray()).get().toList()
        val byId = users.associateBy { it._id }
        view.setupRecyclerView(userIds.mapNotNull { byId[it] })
    }

    fun onCreateButtonClick(selectedUserIds: List<String?>?, title: String, groupId: String?, threadId: String?) {
        if (title.isBlank() || creating) return
        val parameter = Task2Parameter(
            title = title.trim(),
            groupId = groupId,
            threadId = threadId,
            assigneeIds = selectedUserIds.orEmpty().filterNotNull().filter { it.isNotEmpty() }.toTypedArray(),
            excludeAssigneeIds = excludeUserIds.toTypedArray()
        )
        creating = true
        CreateTaskLegacyUC.execute(parameter, selectAll, !threadId.isNullOrEmpty())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { creating = false }
            .untilLifecycleEnd(lifecycleProvider)
            .allowInComplete()
            .subscribe({ view.terminateView() }, ErrorConsumer())
    }
}
