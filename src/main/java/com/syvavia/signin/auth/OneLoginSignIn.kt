/*
 * Wraps the OneLogin OIDC client's callback-based sign-in in an RxJava Observable. Subscribing
 * starts sign-in for the given activity. The library callback then either emits the success value
 * or fails the stream with an error.
 */
package com.syvavia.signin.auth

import android.app.Activity
import com.onelogin.oidc.Callback
import com.onelogin.oidc.OneLoginOIDC
import com.onelogin.oidc.login.SignInError
import com.onelogin.oidc.login.SignInSuccess
import io.reactivex.Observable

class OneLoginSignIn {

    fun execute(activity: Activity): Observable<SignInSuccess> {
        // Sign-in starts again on each subscription, because the client call sits inside create.
        return Observable.create { emitter ->
            OneLoginOIDC.getClient().signIn(activity, object : Callback<SignInSuccess, SignInError> {
                override fun onSuccess(success: SignInSuccess) {
                    emitter.onNext(success)
                }

                override fun onError(error: SignInError) {
                    // The library's cause is passed on as the stream error; without one, its message is.
                    emitter.onError(error.cause ?: Throwable(error.message))
                }
            })
        }
    }
}
