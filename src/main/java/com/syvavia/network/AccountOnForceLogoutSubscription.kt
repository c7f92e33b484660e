/*
 * Reacts to each forced-logout event on the main thread. It shows a toast when the event is a
 * network suspension, signs the Google client out, and sends the user to the login flow.
 */
package com.syvavia.network

import android.content.Context
import android.widget.Toast
import com.syvavia.App.AccountManagerV2
import com.syvavia.App.Eko
import com.syvavia.Stream.requests.UserRequestAction
import com.syvavia.api.EkoClientProperties
import com.syvavia.application.subscription.ApplicationSubscription
import com.syvavia.common.CommonLogger
import com.syvavia.core.domain.account.AccountForcedLogout
import com.syvavia.eko.R
import com.syvavia.rx.ErrorConsumer
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class AccountOnForceLogoutSubscription(private val context: Context, private val accountForcedLogout: AccountForcedLogout): ApplicationSubscription {

    /**
     * The execute flag and the fresh logger and properties are passed on each subscription. Errors
     * go to ErrorConsumer, which ends the stream.
     */
    override fun subscription(): Disposable {
        return accountForcedLogout
                .execute(CommonLogger(), false, EkoClientProperties())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only the network-suspend action adds the toast, while every forced logout,
                    // whatever its action, still signs out and returns to login.
                    if (it == UserRequestAction.NETWORK_SUSPEND.action) {
                        Toast.makeText(context, context.getString(R.string.network_suspended_message), Toast.LENGTH_LONG).show()
                    }
                    GoogleSignIn.getClient(Eko.get(), GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
                    AccountManagerV2.proceedToLogin()
                }, ErrorConsumer())
    }

}
