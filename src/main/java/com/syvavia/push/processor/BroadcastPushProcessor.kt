package com.syvavia.push.processor

import com.syvavia.push.Push

/**
 * A broadcast of the organisation to its members.
 */
class BroadcastPushProcessor(info: Info) : PushProcessor(info) {

    override fun canProcess() = super.canProcess() && isType(Push.Key.BROADCAST)

    override fun notificationId(): String = info.data.groupId ?: Push.Key.BROADCAST.name
}
