package com.syvavia.task.model.v2

import androidx.annotation.StringRes
import com.syvavia.eko.R

/** Which tasks a list shows (the server's "status" filter): the open ones, the done ones, or all. */
enum class TaskShowType(val apiKey: String?, @StringRes val titleStringRes: Int) {
    ACTIVE("active", R.string.task_show_active),
    COMPLETED("completed", R.string.task_show_completed),
    ALL(null, R.string.task_show_all);

    companion object {
        /** In the order the filter sheet offers them. */
        @JvmField
        val TASK_TYPES_LIST: List<TaskShowType> = values().toList()
    }
}
