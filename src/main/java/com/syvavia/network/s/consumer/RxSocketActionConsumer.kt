package com.syvavia.network.s.consumer

import com.syvavia.core.service.rxsocket.TempLiveEventData

/**
 * Handles the live events of the endpoints it lists.
 */
interface RxSocketActionConsumer {

    fun channels(): List<String>

    fun consume(message: TempLiveEventData)
}
