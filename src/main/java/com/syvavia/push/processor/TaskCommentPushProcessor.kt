package com.syvavia.push.processor

import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.push.Push

/**
 * A new comment on a task: stores the message and counts it on the task badge.
 */
class TaskCommentPushProcessor(info: Info) : PushWithMessage(info) {

    override fun canProcess() =
        super.canProcess() && isType(Push.Key.NEW_MESSAGE) && info.data.groupType == GROUP_TYPE

    override fun process() {
        super.process()
        EkoSharedPreferences.taskBadgeCount().set(EkoSharedPreferencesSingleWrapper.taskBadgeCount() + 1)
    }

    private companion object {
        const val GROUP_TYPE = "task"
    }
}
