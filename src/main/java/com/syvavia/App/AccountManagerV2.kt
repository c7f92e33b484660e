package com.syvavia.App

import android.content.Intent
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.syvavia.common.CommonLogger
import com.syvavia.signin.SignInActivity
import com.syvavia.signin.landing.StartUpConfigActivity
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Signing the user out of the app: the stored tokens and account, the local app data, the chat SDK's
 * session and push registration, and back to the start-up screen.
 */
object AccountManagerV2 {

    /**
     * Logs out (when someone is still signed in) and opens the start-up screen. Calls after the
     * tokens are gone (e.g. from the token-count subscription the first call triggers) only make
     * sure the sign-in flow is in front.
     */
    @JvmStatic
    @JvmOverloads
    fun logout(isMultipleNetwork: Boolean = false) {
        val domain = Eko.app().domain
        domain.userAuthenticated.execute()
            .flatMapCompletable { signedIn ->
                if (signedIn) {
                    domain.accountLogout.execute(CommonLogger(), isMultipleNetwork).andThen(clearLocalData())
                        .andThen(if (AmityCoreClient.getUserId().isEmpty()) Completable.complete()
                            else AmityCoreClient.logout().andThen(AmityCoreClient.unregisterDeviceForPushNotification()).toRx2())
                } else {
                    Completable.complete()
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ proceedToLogin() }, { throwable ->
                Timber.e(throwable, "logout")
                proceedToLogin()
            })
    }

    /**
     * Clears the local data of the current network before another one is selected (the tokens of
     * the account stay); emits the network to select.
     */
    @JvmStatic
    fun clearForSelectNetwork(networkId: String): Single<String> =
        clearLocalData().andThen(Single.just(networkId))

    /** Opens the start-up screen on a new task, unless the sign-in flow is already in front. */
    @JvmStatic
    fun proceedToLogin() {
        val current = Eko.getLifecycle().currentActivity
        if (current is StartUpConfigActivity || current is SignInActivity) {
            return
        }
        val intent = Intent(Eko.get(), StartUpConfigActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        Eko.get().startActivity(intent)
    }

    /** Deletes the app's Realm data (users, chats, cards ... of the current network). */
    private fun clearLocalData(): Completable = Completable.fromAction {
        val realm = RealmLogger.getInstance()
        try {
            realm.executeTransaction { it.deleteAll() }
        } finally {
            realm.close()
        }
    }
}
