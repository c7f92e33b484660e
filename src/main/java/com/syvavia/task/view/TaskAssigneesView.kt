package com.syvavia.task.view

import com.syvavia.Models.TaskAssigneeDB

/** The assignees of a task (TaskAssigneesDetailFragment). */
interface TaskAssigneesView {
    fun updateAssignees(taskAssignees: List<TaskAssigneeDB>)

    /** Opens the picker of the chat's members (assignees ticked). */
    fun openGroupUserChooser(groupId: String, assigneeIds: List<String>)

    /** Opens the picker of the network's people (assignees ticked). */
    fun openRecipientChooser(assigneeIds: List<String>)

    /** Tells the host the assignees (when leaving). */
    fun updatedTaskAssignees()

    fun terminateView()
}
