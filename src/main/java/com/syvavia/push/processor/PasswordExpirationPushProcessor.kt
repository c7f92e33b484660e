package com.syvavia.push.processor

import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.push.Push

/**
 * The user's password is about to expire: marks it, so the app asks for a new one.
 */
class PasswordExpirationPushProcessor(info: Info) : PushProcessor(info) {

    override fun canProcess() = super.canProcess() && isType(Push.Key.PASSWORD_EXPIRATION)

    override fun notificationId(): String = Push.Key.PASSWORD_EXPIRATION.name

    override fun process() {
        EkoSharedPreferences.passwordExpiration.set(true)
    }
}
