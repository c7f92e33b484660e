/*
 * Turns each system message that carries a "user" key into a Contact by deserializing that nested
 * object with Gson. It emits one Contact per such message.
 */
package com.syvavia.core.domain.socket.core

import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.core.model.contact.Contact
import com.google.gson.Gson
import io.reactivex.Flowable
import javax.inject.Inject
import org.json.JSONObject

/**
 * Notify when a contact changed.
 * @return Flowable<Contact> Changed contact object.
 */
internal class SocketOnContactChanged @Inject constructor(private val socketDomain: SocketDomain) {

    fun execute(): Flowable<Contact> {
        // Messages without the "user" key are dropped here, so jsonToContact only receives ones
        // that have it.
        return socketDomain.repository.onSystemMessage()
            .filter { json -> json.has(Field.User.fieldName) }
            .map { json -> jsonToContact(json) }
    }

    private fun jsonToContact(json: JSONObject): Contact {
        // The nested object is written back to a string so that Gson can map its fields onto
        // Contact.
        return Gson().fromJson(json.optJSONObject(Field.User.fieldName).toString(), Contact::class.java)
    }

    private enum class Field private constructor(val fieldName: String) {
        User("user")
    }

}
