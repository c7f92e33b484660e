/*
 * Declares how the sign-in screen's configuration presenter and view talk: the presenter pushes
 * the global config, region list and domain list to the view whenever they change, and receives
 * region picks and link taps, each tap carrying the activity that starts the next screen.
 */
package com.syvavia.signin.config

import android.app.Activity
import com.syvavia.core.model.auth.AuthDomain
import com.syvavia.core.model.auth.AuthGlobalConfig
import com.syvavia.core.model.auth.AuthRegion
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent

interface SignInConfigContract {

    interface View {
        fun getProvider(): LifecycleProvider<ActivityEvent>

        fun onDomainsChanged(domains: List<AuthDomain>)

        fun onRegionsChanged(regions: List<AuthRegion>)

        fun onGlobalConfigChanged(config: AuthGlobalConfig)
    }

    interface Presenter {
        /** Start following the stored sign-in options. */
        fun onResume()

        /**
         * Makes the picked region the active one.
         */
        fun onRegionChanged(region: AuthRegion)

        fun onResetPasswordClicked(activity: Activity)

        fun onCreateWorkspaceClicked(activity: Activity)

        fun onJoinWorkspaceClicked(activity: Activity)

        fun onHelpCenterClicked(activity: Activity)

        fun onSignUpClicked(activity: Activity)

        /** The server asks for a new password (e.g. it expired); token authorises the change. */
        fun onChangePasswordRequested(activity: Activity, token: String)
    }
}
