package com.syvavia.chatv2.viewmodel

import androidx.lifecycle.ViewModel

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.RPCAction

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.json.JSONArray
import org.json.JSONObject

/**
 * Who is in the call running in a chat, as the app server knows it.
 */
class CallParticipantsViewModel : ViewModel() {

    /**
     * The ids of the people in the call of chat [groupId] (empty when no call runs). The server
     * answers {"userIds": [...]} or the bare array.
     */
    fun getActiveParticipants(groupId: String): Single<List<String>> =
        RxEkoStream.send(GET_CALL_PARTICIPANTS, groupId)
            .map { result ->
                val array = when (val value = result.result1.orNull()) {
                    is JSONArray -> value
                    is JSONObject -> value.optJSONArray("userIds") ?: JSONArray()
                    else -> JSONArray()
                }
                (0 until array.length()).mapNotNull { i -> array.optString(i).takeIf { it.isNotEmpty() } }.distinct()
            }
            .subscribeOn(Schedulers.io())

    private companion object {
        val GET_CALL_PARTICIPANTS = RPCAction.fromAction("group.getCallParticipants")
    }
}
