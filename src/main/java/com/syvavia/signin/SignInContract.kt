package com.syvavia.signin

import com.syvavia.signin.auth.SignInAuthContract
import com.syvavia.signin.config.SignInConfigContract
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent

interface SignInContract {

    /** The sign-in screen: the auth presenter's view and the configuration presenter's view. */
    interface View : SignInAuthContract.View, SignInConfigContract.View {
        override fun getProvider(): LifecycleProvider<ActivityEvent>

        /** Starts the identity provider's sign-in right away (after a network was picked). */
        fun autoSelectIdpLogIn()
    }
}
