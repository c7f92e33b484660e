package com.syvavia.signin.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent

interface SignInAuthContract {

    interface View {
        /** The lifecycle the sign-in calls are bound to. */
        fun getProvider(): LifecycleProvider<ActivityEvent>

        fun lockLoginButton()
        fun resetLoginButton()
        fun lockSAMLButton()
        fun resetSAMLButtonState()
        fun lockOneLoginButton()
        fun resetOneLoginButtonState()
        fun resetGoogleButtonState()

        fun showErrorDialog(error: SignInAuthError)
        fun showOneLoginError(error: String)

        /** Signed in: the next screen (config, legal agreement or home). */
        fun goToHomeActivity()

        /** The network (workspace) list, e.g. when the chosen network is suspended. */
        fun goToNetworkActivity()

        /** The identity provider's sign-in page. */
        fun goToAuthenticationActivity(intent: Intent)
    }

    interface Presenter {
        fun loginWithCredentials(userName: String, password: String, domainId: String)
        fun loginWithGoogle(context: Context, googleIntent: Intent?)
        fun loginWithSAML(authCode: String)
        fun onLoginWithGoogleClicked(activity: Activity)
        fun onLoginWithSAMLClicked(fragmentManager: FragmentManager)
        fun onLoginWithOneClicked(activity: Activity)
        fun onLoginWithTrueClicked(context: Context)
        fun onTrueAuthorizationResponseReceived(intent: Intent)
        fun disposeTrueAuthService()
    }
}

/** The view's lifecycle, in property form. */
val SignInAuthContract.View.provider: LifecycleProvider<ActivityEvent>
    get() = getProvider()
