package com.syvavia.core.service.rxsocket

import com.google.common.base.Optional

/**
 * Result holder of a legacy socket RPC call.
 */
class RxRpcCallback {

    /**
     * result1 is the first result the server sent back (a JSONObject or JSONArray), absent when
     * the call returned nothing.
     */
    class Result(result: Any?) {
        val result1: Optional<Any> = Optional.fromNullable(result)
    }
}
