/*
 * Watches system messages for an "upgradeInfo" object whose "required" flag is true, and emits
 * that object's link and message as a pair. A message missing either of these produces nothing.
 */
package com.syvavia.core.domain.socket.core

import com.syvavia.core.domain.socket.SocketDomain
import io.reactivex.Flowable
import javax.inject.Inject
import org.json.JSONObject

internal class SocketOnUpdateForced @Inject constructor(
    private val socketDomain: SocketDomain
) {

    /**
     * Observe when forced update requested.
     * @return Flowable<Pair<String, String>> Forced update link, forced update message.
     */
    fun execute(): Flowable<Pair<String, String>> {
        return socketDomain.repository.onSystemMessage()
            .filter { json -> json.optJSONObject(Field.ForceUpdate.fieldName) != null }
            .map { json -> json.optJSONObject(Field.ForceUpdate.fieldName) }
            .filter { json -> json.optBoolean(Field.Required.fieldName) }
            .map { j -> Pair(j.optString(Field.Link.fieldName), j.optString(Field.Message.fieldName)) }
    }

    private enum class Field private constructor(val fieldName: String) {
        ForceUpdate("upgradeInfo"),
        Required("required"),
        Link("link"),
        Message("message")
    }
}
