package com.syvavia.core.domain.socket.core

import com.syvavia.core.domain.socket.SocketDomain
import io.reactivex.Flowable
import javax.inject.Inject
import org.json.JSONObject

internal class SocketOnResetRequested @Inject constructor(private val socketDomain: SocketDomain) {

    /**
     * Observe when the user should be required perform a reset.
     * @return Flowable of the system messages requesting a reset.
     */
    fun execute(): Flowable<*> {
        // The whole system message is emitted unchanged, so subscribers get no separate reset
        // value.
        return socketDomain.repository.onSystemMessage()
            .filter { json: JSONObject -> json.optBoolean(Field.Reset.fieldName) }
    }

    private enum class Field constructor(val fieldName: String) {
        Reset("reset");
    }
}
