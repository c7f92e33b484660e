package com.syvavia.thread_.request

import com.syvavia.Models.GroupDB
import com.syvavia.Models.MessageDB
import com.syvavia.Models.ThreadDB
import com.syvavia.Models.UserDB
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.GroupRequestAction
import com.syvavia.Stream.requests.RPCAction
import com.syvavia.Stream.requests.ThreadRequestAction
import com.syvavia.Stream.requests.UserRequestAction
import com.syvavia.core.service.rxsocket.RxRpcCallback

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Fetches one object by id from the app server, by its model class: the "getById" method of the
 * group, thread, message or user service. The result is the server's object (result1).
 */
class GetNetworkDataLegacyUC {

    fun execute(type: Class<*>, id: String): Single<RxRpcCallback.Result> {
        val action = actionOf(type)
            ?: return Single.error(IllegalArgumentException("No getById method for ${type.simpleName}"))
        return RxEkoStream.send(action, id).subscribeOn(Schedulers.io())
    }

    companion object {
        @JvmStatic
        fun actionOf(type: Class<*>): RPCAction? = when (type) {
            GroupDB::class.java -> GroupRequestAction.GET_BY_ID
            ThreadDB::class.java -> ThreadRequestAction.GET_BY_ID
            UserDB::class.java -> UserRequestAction.GET_BY_ID
            MessageDB::class.java -> RPCAction.fromAction("message.getById")
            else -> null
        }
    }
}
