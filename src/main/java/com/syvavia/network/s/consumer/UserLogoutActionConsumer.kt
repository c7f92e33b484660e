/*
 * Reacts to a logout push by disconnecting the socket with USER_LOGGED_OUT and logging the account
 * out. This is skipped when the message's excludedDevices list holds this device's id.
 */
package com.syvavia.network.s.consumer

import com.syvavia.App.AccountManagerV2
import com.syvavia.App.Eko
import com.syvavia.Stream.requests.UserRequestAction
import com.syvavia.api.EkoClientProperties
import com.syvavia.common.json.EkoGsonProvider
import com.syvavia.common.rx.EmptyConsumer
import com.syvavia.core.domain.network.NetworkDisconnectionReason
import com.syvavia.core.service.rxsocket.TempLiveEventData
import com.syvavia.rx.ErrorConsumer
import io.reactivex.android.schedulers.AndroidSchedulers

class UserLogoutActionConsumer : RxSocketActionConsumer {
    override fun channels(): List<String> {
        return listOf(UserRequestAction.LOGOUT.action)
    }

    override fun consume(message: TempLiveEventData) {
        val result = message.jsonResult()
        val deviceId = EkoClientProperties().deviceId()
        // A missing array parses as an empty list. For example, excludedDevices ["a","b"] with
        // deviceId "b" makes isExcluded true below.
        val excludedDevices = EkoGsonProvider.get()
            .fromJson(result.optJSONArray("excludedDevices")?.toString() ?: "[]", Array<String>::class.java).toList()
        // Devices listed as excluded stay logged in
        val isExcluded = result.has("excludedDevices") && excludedDevices.contains(deviceId)
        if (!isExcluded) {
            // Any emitted result is ignored and errors go to ErrorConsumer. The logout below runs
            // without waiting for the disconnect to finish.
            Eko.app().domain.socketDisconnect.execute(NetworkDisconnectionReason.USER_LOGGED_OUT)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EmptyConsumer(), ErrorConsumer())
            AccountManagerV2.logout()
        }
    }
}
