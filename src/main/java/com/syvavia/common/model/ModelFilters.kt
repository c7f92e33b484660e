package com.syvavia.common.model

import com.syvavia.core.service.rxsocket.RxRpcCallback
import io.reactivex.functions.Function
import org.json.JSONArray
import org.json.JSONObject

/** Mappings of the legacy RPC's result. */
object ModelFilters {
    /** The result as an array (a result that isn't one fails the stream). */
    @JvmField
    val RX2_RESULT_1_CONVERT_TO_JSONARRAY = Function<RxRpcCallback.Result, JSONArray> { result ->
        result.result1.get() as JSONArray
    }

    /** The result as an object (a result that isn't one fails the stream). */
    @JvmField
    val RX2_RESULT_1_TO_JSONOBJECT = Function<RxRpcCallback.Result, JSONObject> { result ->
        result.result1.get() as JSONObject
    }
}
