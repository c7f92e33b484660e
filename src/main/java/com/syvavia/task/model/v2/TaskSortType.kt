package com.syvavia.task.model.v2

import androidx.annotation.StringRes
import com.syvavia.eko.R

/** The order of a task list (the server's "sortBy"): newest activity, due date, or creation. */
enum class TaskSortType(val apiKey: String, @StringRes val resFilterStringId: Int) {
    RECENCY("lastActivity", R.string.task_sort_recency),
    DUE_DATE("dueDate", R.string.task_sort_due_date),
    CREATED("created", R.string.task_sort_created);

    companion object {
        /** In the order the filter sheet offers them. */
        @JvmField
        val TASK_SORT_TYPES_LIST: List<TaskSortType> = values().toList()
    }
}
