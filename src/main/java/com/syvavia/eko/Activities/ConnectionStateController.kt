package com.syvavia.eko.Activities

import androidx.lifecycle.Observer
import com.syvavia.core.model.connectionstate.ConnectionState
import com.syvavia.recents.adapter.ConnectionStatePresenter

/**
 * Turns the socket's connection states (RxSocketConnectionState) into the presenter's calls: the
 * first CONNECTED is onFirstConnection(), a CONNECTED after a lost connection is onReconnected(),
 * and losing the connection (a final state that is not connected) is onDisconnected(), once per
 * loss.
 */
class ConnectionStateController(private val presenter: ConnectionStatePresenter) : Observer<ConnectionState> {

    private var connectedBefore = false
    private var disconnected = false

    override fun onChanged(value: ConnectionState) {
        when {
            value.isConnected() -> {
                if (!connectedBefore) {
                    connectedBefore = true
                    disconnected = false
                    presenter.onFirstConnection()
                } else if (disconnected) {
                    disconnected = false
                    presenter.onReconnected()
                }
            }
            value.socket.isFinal() -> {
                if (!disconnected) {
                    disconnected = true
                    presenter.onDisconnected()
                }
            }
        }
    }
}
