package com.syvavia.signin.auto

import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import net.openid.appauth.AuthorizationService

interface SignInAutoContract {

    interface View {
        fun getProvider(): LifecycleProvider<ActivityEvent>

        /** The network to enter is suspended. */
        fun showErrorDialog()

        /** Signed in: the config update (when forced), legal agreement or home. */
        fun goToHomeActivity(isForceUpdateConfig: Boolean, networkName: String?, isErrorOpenNotification: Boolean)

        /** Signed in for a notification: the home screen opens its chat. */
        fun goToChatActivity(isForceUpdateConfig: Boolean)
    }

    interface Presenter {
        fun auth(data: SignInAutoData, authService: AuthorizationService)
    }
}
