package com.syvavia.push.processor

import com.syvavia.push.Push

/**
 * An incoming call; the call itself is answered in the call screen, the notification brings the app up.
 */
class VoipPushProcessor(info: Info) : PushProcessor(info) {

    override fun canProcess() = super.canProcess() && isType(Push.Key.VOIP_CALL)

    override fun notificationId(): String = info.data.groupId ?: Push.Key.VOIP_CALL.name
}
