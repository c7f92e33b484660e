package com.elvivik.socialcloud.sdk.core.session.model

import com.elvivik.socialcloud.sdk.model.core.error.AmityException

/**
 * What the app or the server did to the session; the session state follows from these
 * (see SessionStateManager).
 */
sealed class AppEvent {

    object LoggingIn : AppEvent()

    object LoginSuccess : AppEvent()

    object LoginFail : AppEvent()

    object ManualLogout : AppEvent()

    object TokenExpire : AppEvent()

    object TokenRenewSuccess : AppEvent()

    class TerminationCodeReceived(val error: AmityException?) : AppEvent()

    override fun toString(): String = javaClass.simpleName
}
