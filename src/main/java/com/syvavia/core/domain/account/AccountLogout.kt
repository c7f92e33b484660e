/*
 * Logs the user out in two stages: local tokens and account data are wiped first, then a server
 * logout and socket disconnect are started separately.
 */
package com.syvavia.core.domain.account

import com.syvavia.common.api.Logger
import com.syvavia.common.rx.EmptyConsumer
import com.syvavia.common.rx.ErrorConsumer
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.network.NetworkDisconnectionReason
import com.syvavia.core.domain.socket.SocketDomain

import io.reactivex.Completable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

class AccountLogout @Inject
constructor(
    private val authDomain: AuthDomain,
    private val socketDomain: SocketDomain,
    private val accountDomain: AccountDomain
) {

    // The three wipes run concurrently. The remote stage starts only when all of them complete. If
    // any wipe fails, the error reaches the caller and the remote stage never starts.
    fun execute(logger: Logger, isMultipleNetwork: Boolean): Completable {
        return Completable
            .mergeArray(
                authDomain.tokenRepository.clear(),
                accountDomain.repository.erase(),
                authDomain.tokenRepository.erase()
            )
            .doOnComplete { executeRemoteLogout(logger, isMultipleNetwork) }
    }

    // This chain is subscribed on its own, so its Disposable is dropped by doOnComplete and is not
    // cancelled with the caller. The socket disconnects only after the server logout succeeds.
    // Errors go to the logger.
    private fun executeRemoteLogout(logger: Logger, isMultipleNetwork: Boolean): Disposable {
        return accountDomain.repository.logout(isMultipleNetwork)
            .andThen(socketDomain.repository.disconnect(NetworkDisconnectionReason.USER_LOGGED_OUT))
            .subscribe(EmptyConsumer(), ErrorConsumer(logger))
    }
}
