/*
 * Maps the workflow module's WorkflowSocket calls onto the app's socket domain. rpc turns a
 * request object into a Gson tree and passes it to rpcWithParam. rpcWithParam connects first when
 * the app is in the background, sends the call, and converts the reply payload into a Gson
 * JsonElement. event returns a Flowable over a new subject that this class keeps no reference to.
 */
package com.syvavia.workflow

import com.syvavia.App.Eko
import com.syvavia.api.EkoClientProperties
import com.syvavia.common.gson.EkoGson
import com.syvavia.core.service.rxsocket.RxRpcCallback
import com.syvavia.service.socket.exception.BackendException
import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.subjects.PublishSubject

import org.json.JSONArray
import org.json.JSONObject

class EkoWorkflowSocket : WorkflowSocket {
    override fun event(event: String): Flowable<JsonObject> {
        val subject = PublishSubject.create<JsonObject>()
        return subject.toFlowable(BackpressureStrategy.MISSING);
    }

    override fun rpc(method: String, request: WorkflowRequest): Maybe<JsonElement> {
        val reqResult = Gson().toJson(request)
        // asJsonObject throws IllegalStateException when the request does not serialize to a JSON
        // object.
        val reqJson = JsonParser().parse(reqResult).asJsonObject

        return rpcWithParam(method, reqJson)
    }

    override fun rpcWithParam(method: String, param: JsonElement): Maybe<JsonElement> {
        // The connect step runs only while the app is in the background; otherwise the send starts
        // at once. The parameter is sent as a one-element array.
        return (if (Eko.getLifecycle().isAppInBackground) Eko.app().domain.socketConnect
            .execute(EkoClientProperties())
        else Completable.complete())
            .andThen(
                Eko.app().domain.socketSend.execute(
                    method, arrayOf<Any>(param), false
                )
            )
            .flatMapMaybe { result: RxRpcCallback.Result -> responseDataToResult(result) }
            .doOnError { throwable: Throwable ->
                if (throwable is BackendException) {
                    // A BackendException becomes an Exception whose message is that error
                    // serialized to JSON; any other error keeps only its message.
                    throw Exception(EkoGson.create().toJson(throwable))
                } else {
                    throw Exception(throwable.message)
                }
            }
    }

    private fun responseDataToResult(result: RxRpcCallback.Result): MaybeSource<JsonElement> {
        // A reply with no payload completes empty instead of emitting a value.
        return if (result.result1.isPresent) {
            dataToJson(result)
        } else Maybe.empty()
    }

    /**
     * JSONObject and JSONArray payloads are parsed again from their text into Gson trees; a
     * payload of any other type gives an empty JsonObject.
     */
    private fun dataToJson(result: RxRpcCallback.Result): Maybe<JsonElement> {
        val parser = JsonParser()
        if (result.result1.isPresent) {
            if (result.result1.get() is JSONObject) {
                return Maybe.just(
                    parser.parse(result.result1.get().toString())
                )
            }
            if (result.result1.get() is JSONArray) {
                return Maybe.just(parser.parse(result.result1.get().toString()))
            }
        }
        return Maybe.just(JsonObject())
    }
}
