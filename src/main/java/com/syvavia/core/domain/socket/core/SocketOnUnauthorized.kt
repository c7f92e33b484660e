package com.syvavia.core.domain.socket.core

import com.syvavia.core.domain.network.NetworkThrowable
import com.syvavia.core.domain.socket.event.SocketOnFailure
import io.reactivex.Flowable
import javax.inject.Inject

internal class SocketOnUnauthorized @Inject constructor(
    private val socketOnFailure: SocketOnFailure
) {

    /**
     * Observe when the current user is not authorized.
     * @return Flowable<NetworkThrowable> Socket failures with error code 401.
     */
    fun execute(): Flowable<NetworkThrowable> {
        // Only HTTP 401 failures pass. Every other socket failure is dropped here.
        return socketOnFailure.execute().filter { throwable: NetworkThrowable -> throwable.errorCode == 401 }
    }
}
