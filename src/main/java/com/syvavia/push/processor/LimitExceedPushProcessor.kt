package com.syvavia.push.processor

import com.syvavia.push.Push

/**
 * Too many pushes at once: the server sends one summary instead, shown on its own.
 */
class LimitExceedPushProcessor(info: Info) : PushProcessor(info) {

    override fun canProcess() = super.canProcess() && isType(Push.Key.LIMIT_EXCEED)

    override fun notificationId(): String = Push.Key.LIMIT_EXCEED.name
}
