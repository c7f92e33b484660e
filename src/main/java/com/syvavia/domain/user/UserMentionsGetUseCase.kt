/*
 * Sends a mention search through the stream with the request's query, gid and params, then parses
 * the reply's data array into UserDB entries with Gson. Work is subscribed on the IO scheduler,
 * and results are delivered on the Android main thread.
 */
package com.syvavia.domain.user

import com.syvavia.Models.UserDB
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.UserRequestAction
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.presentation.chatroom.view.compose.mention.request.MentionsRequest
import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

object UserMentionsGetUseCase : BaseLegacyUC {
    fun execute(mentionRequest: MentionsRequest): Single<Array<UserDB>> =
            RxEkoStream.send(UserRequestAction.MENTION_SEARCH, mentionRequest.query, mentionRequest.gid, mentionRequest.params)
                    .mapResults<JSONObject>()
                    .map { json: JSONObject ->
                        val data = json.optJSONArray("data") ?: ""
                        // When data is missing, the empty string is parsed instead, Gson yields
                        // null for it, and the next line falls back to an empty array.
                        val users = Gson().fromJson(data.toString(), Array<UserDB>::class.java)
                        users ?: arrayOf()
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
}
