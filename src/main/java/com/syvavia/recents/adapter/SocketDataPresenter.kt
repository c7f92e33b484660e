package com.syvavia.recents.adapter

import com.syvavia.eko.Activities.SocketDataReceivedController
import com.syvavia.network.s.RxSocketFirstMessageProcessedLiveData

import org.json.JSONObject

/**
 * Something that refreshes when the socket's welcome data has been stored
 * ([onSocketEntryDataProcessed]).
 */
interface SocketDataPresenter : ConnectionStatePresenter {

    val socketListener: SocketDataReceivedController

    /** True once the socket has connected at least once while this was observing. */
    var socketConnectedBefore: Boolean

    fun onSocketEntryDataProcessed(data: JSONObject)

    /** Starts following the welcome data, for as long as the lifecycle owner lives. */
    fun observeWhenSocketDataIsProcessed() {
        RxSocketFirstMessageProcessedLiveData.observe(getLifecycleOwner(), socketListener)
    }
}
