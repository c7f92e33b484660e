/*
 * Handles Rx stream errors: a socket not-authenticated exception triggers an account logout, and
 * any other throwable is only logged through Timber.
 */
package com.syvavia.network.connection

import com.syvavia.App.AccountManagerV2
import com.syvavia.core.domain.network.NetworkSocketNotAuthenticatedException

import io.reactivex.functions.Consumer

import timber.log.Timber

class NetworkConnectionErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        if (t is NetworkSocketNotAuthenticatedException) {
            AccountManagerV2.logout();
        } else {
            Timber.e(t)
        }
    }

}
