package com.syvavia.task.view

import com.syvavia.task.model.v2.TaskMetaDB

/** A task's history (TaskLogActivity). */
interface TaskLogView {
    /** The entries so far, newest first. */
    fun updateMainView(taskMetas: List<TaskMetaDB>)
}
