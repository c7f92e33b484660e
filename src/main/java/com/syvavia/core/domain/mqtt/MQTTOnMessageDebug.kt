/*
 * Exposes the socket repository's raw live-event stream for debug consumers, unchanged except that
 * the subscription happens on the io scheduler.
 */
package com.syvavia.core.domain.mqtt

import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.core.service.rxsocket.TempLiveEventData

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class MQTTOnMessageDebug @Inject constructor(private val socketDomain: SocketDomain) {

    fun execute(): Flowable<TempLiveEventData> =
        socketDomain.repository.onLiveEvent().subscribeOn(Schedulers.io())
}
