/*
 * Handles task assign and update pushes. process adds one to the stored task badge. notificationId
 * keys the notification by the task's _id from "taskData", so pushes about one task share a
 * notification.
 */
package com.syvavia.push.processor

import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.push.Push

/**
 * A task was assigned or changed: counts it on the task badge.
 */
class TaskPushProcessor(info: Info) : PushProcessor(info) {

    override fun canProcess() = super.canProcess() && TASK_KEYS.any { isType(it) }

    /**
     * A missing or non-object "taskData", or one without _id, falls back to the base id order.
     */
    override fun notificationId(): String =
        info.content["taskData"]?.takeIf { it.isJsonObject }?.asJsonObject?.get("_id")?.asString
            ?: super.notificationId()

    override fun process() {
        EkoSharedPreferences.taskBadgeCount().set(EkoSharedPreferencesSingleWrapper.taskBadgeCount() + 1)
    }

    private companion object {
        val TASK_KEYS = listOf(Push.Key.TASK_ASSIGN, Push.Key.TASK_UPDATE, Push.Key.TASK_UPDATE_STATUS)
    }
}
