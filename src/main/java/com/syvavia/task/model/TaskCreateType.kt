package com.syvavia.task.model

/** The tab a new task is made from (TaskFragment's pages): the user's tasks or all tasks. */
enum class TaskCreateType(val mValue: Int) {
    MY_TASKS(0),
    ALL_TASKS(1);

    companion object {
        /** The type of a tab position; unknown or missing is ALL_TASKS. */
        @JvmStatic
        fun mapTypeByValue(value: Int?): TaskCreateType = values().firstOrNull { it.mValue == value } ?: ALL_TASKS
    }
}
