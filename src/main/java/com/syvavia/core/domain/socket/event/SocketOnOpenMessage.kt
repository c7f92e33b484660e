/*
 * Exposes the repository's system-message stream as raw JSONObject items, with no parsing.
 */
package com.syvavia.core.domain.socket.event

import com.syvavia.core.domain.socket.SocketDomain
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.json.JSONObject

class SocketOnOpenMessage @Inject constructor(private val socketDomain: SocketDomain) {

    fun execute(): Flowable<JSONObject> {
        // Only downstream delivery moves to the io scheduler. Because this uses observeOn, the
        // upstream subscription happens on the caller's thread.
        return socketDomain.repository.onSystemMessage()
            .observeOn(Schedulers.io())
    }
}
