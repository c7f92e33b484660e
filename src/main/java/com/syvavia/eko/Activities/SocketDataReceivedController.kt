package com.syvavia.eko.Activities

import androidx.lifecycle.Observer
import com.syvavia.recents.adapter.SocketDataPresenter
import org.json.JSONObject

/**
 * Passes the socket's welcome data, once stored (RxSocketFirstMessageProcessedLiveData), to the
 * presenter, and marks that the socket has connected.
 */
class SocketDataReceivedController(private val presenter: SocketDataPresenter) : Observer<JSONObject> {

    override fun onChanged(value: JSONObject) {
        presenter.socketConnectedBefore = true
        presenter.onSocketEntryDataProcessed(value)
    }
}
