/*
 * Handles workflow create, update and assign pushes. workflowId, read from the "workflowData"
 * object, both keys the notification, so pushes about one workflow share it, and picks the details
 * screen that is opened. process adds one to the workflow badge.
 */
package com.syvavia.push.processor

import android.content.Context
import android.content.Intent
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.push.Push
import com.syvavia.workflow.presentation.activity.Intent.WorkflowDetailsIntent

/**
 * A workflow was created, changed or assigned: counts it on the workflow badge and opens it.
 */
class WorkflowPushProcessor(info: Info) : PushProcessor(info) {

    override fun canProcess() = super.canProcess() && WORKFLOW_KEYS.any { isType(it) }

    /**
     * With no workflow id, the base order applies: threadId, groupId, type, then DEFAULT_ID.
     */
    override fun notificationId(): String = workflowId() ?: super.notificationId()

    override fun process() {
        EkoSharedPreferences.workflowBadgeCount().set(EkoSharedPreferencesSingleWrapper.workflowBadgeCount() + 1)
    }

    /**
     * An empty list leaves pendingIntents with only the launcher screen.
     */
    override fun additionalIntents(context: Context): List<Intent> =
        workflowId()?.let { listOf(WorkflowDetailsIntent(context, it)) } ?: emptyList()

    private fun workflowId(): String? =
        info.content[KEY_DATA]?.takeIf { it.isJsonObject }?.asJsonObject?.get("_id")?.asString

    private companion object {
        const val KEY_DATA = "workflowData"
        val WORKFLOW_KEYS = listOf(Push.Key.WORKFLOW_CREATE, Push.Key.WORKFLOW_UPDATE, Push.Key.WORKFLOW_ASSIGN)
    }
}
