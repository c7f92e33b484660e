/*
 * Exposes the repository's failure stream with NetworkThrowable as items rather than stream
 * errors. It is subscribed on the io scheduler.
 */
package com.syvavia.core.domain.socket.event

import com.syvavia.core.domain.network.NetworkThrowable
import com.syvavia.core.domain.socket.SocketDomain
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SocketOnFailure @Inject constructor(private val domain: SocketDomain) {

    fun execute():Flowable<NetworkThrowable> {
        return domain.repository.onFailure()
                .subscribeOn(Schedulers.io())
    }
}
