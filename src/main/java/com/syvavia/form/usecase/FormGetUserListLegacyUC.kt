/*
 * Requests the user list over RxEkoStream, passing the selectedUser strings as the request
 * argument, and emits the raw RPC result subscribed on the io scheduler.
 */
package com.syvavia.form.usecase

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.UserRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.core.service.rxsocket.RxRpcCallback
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

object FormGetUserListLegacyUC : BaseLegacyUC {

    fun execute(selectedUser: ArrayList<String>): Single<RxRpcCallback.Result> {
        return RxEkoStream.send(UserRequestAction.GET_LIST, selectedUser)
            .subscribeOn(Schedulers.io())
    }
}
