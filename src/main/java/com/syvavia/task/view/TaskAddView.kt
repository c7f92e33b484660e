package com.syvavia.task.view

import com.syvavia.contacts.model.Contact

/** The quick "new task" dialog (TaskAddFragment). */
interface TaskAddView {
    /** Shows the assignees picked. */
    fun setupRecyclerView(contacts: List<Contact>)

    fun presentTitle(taskTitle: String)

    /** Opens the people picker (everybody ticked when [shouldCheckAll], but [excludeUsers]). */
    fun openRecipientChooser(shouldCheckAll: Boolean, excludeUsers: ArrayList<String>)

    /** Opens the full form (due date, description, tags) for the assignees. */
    fun openAddDetail(userIds: Array<String>)

    fun terminateView()
}
