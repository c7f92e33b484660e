package com.syvavia.core.domain.push

import com.syvavia.core.domain.socket.SocketDomain
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** Tells the app server this device's push token (for one network or for all of the account's). */
class PushTokenRegister @Inject constructor(private val socketDomain: SocketDomain) {

    fun execute(token: String, providerId: String, isMultipleNetwork: Boolean): Completable =
        socketDomain.repository.registerPushToken(token, providerId, isMultipleNetwork)
            .subscribeOn(Schedulers.io())
}
