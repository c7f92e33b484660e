package com.syvavia.network

import com.syvavia.Stream.requests.RPCAction

/**
 * RPC methods of the network (organisation) settings on the app socket.
 */
enum class NetworkRequestAction(override val action: String) : RPCAction {
    GET_SETTINGS("network.getSettings"),
    GET_DEFAULT_VALUES("network.getDefaultValues")
}
