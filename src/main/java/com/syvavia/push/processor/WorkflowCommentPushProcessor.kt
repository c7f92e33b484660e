/*
 * Handles NEW_MESSAGE pushes whose groupType is "workflow". It stores the message through
 * PushWithMessage, adds one to the workflow badge and puts the workflow details screen after the
 * launcher screen.
 */
package com.syvavia.push.processor

import android.content.Context
import android.content.Intent
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.push.Push
import com.syvavia.workflow.presentation.activity.Intent.WorkflowDetailsIntent

/**
 * A new comment on a workflow: stores the message, counts it on the workflow badge and opens the
 * workflow.
 */
class WorkflowCommentPushProcessor(info: Info) : PushWithMessage(info) {

    override fun canProcess() =
        super.canProcess() && isType(Push.Key.NEW_MESSAGE) && info.data.groupType == GROUP_TYPE

    override fun process() {
        // The message is stored first; the badge count is then read and written back plus one.
        super.process()
        EkoSharedPreferences.workflowBadgeCount().set(EkoSharedPreferencesSingleWrapper.workflowBadgeCount() + 1)
    }

    /**
     * Without a "workflowData" object holding an _id, the notification opens only the launcher
     * screen.
     */
    override fun additionalIntents(context: Context): List<Intent> =
        info.content["workflowData"]?.takeIf { it.isJsonObject }?.asJsonObject?.get("_id")?.asString
            ?.let { listOf(WorkflowDetailsIntent(context, it)) } ?: emptyList()

    private companion object {
        const val GROUP_TYPE = "workflow"
    }
}
