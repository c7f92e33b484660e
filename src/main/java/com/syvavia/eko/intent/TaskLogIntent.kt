/*
 * Builds an explicit intent to the task history screen with the task id. getTaskId returns that
 * id, or null when it is absent.
 */
package com.syvavia.eko.intent

import android.content.Context
import android.content.Intent

/** Opens the history of a task. */
object TaskLogIntent {
    private const val EXTRA_TASK_ID = EkoIntent.EXTRA + "task.id"

    @JvmStatic
    fun create(context: Context, taskId: String): Intent =
        Intent().setClassName(context, Screens.name("task.ui.activity.TaskLogActivity")).putExtra(EXTRA_TASK_ID, taskId)

    @JvmStatic
    fun getTaskId(intent: Intent): String? = intent.getStringExtra(EXTRA_TASK_ID)
}
