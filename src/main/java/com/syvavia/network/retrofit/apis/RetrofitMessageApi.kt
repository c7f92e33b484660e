package com.syvavia.network.retrofit.apis

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Messages of the app server's REST API.
 */
interface RetrofitMessageApi {

    /**
     * Answers a bot message's action in a thread: the action's data, the text shown for it and
     * the text typed. The server answers with the message it created.
     */
    @FormUrlEncoded
    @POST("v1/thread/{threadId}/postback")
    fun postback(
        @Path("threadId") threadId: String,
        @Field("data") data: String,
        @Field("displayText") displayText: String,
        @Field("text") text: String
    ): Single<MessageResponse>

    class MessageResponse {
        var message: JsonObject? = null
    }
}
