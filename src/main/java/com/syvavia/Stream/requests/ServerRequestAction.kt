package com.syvavia.Stream.requests

/** The app server's server methods on the socket RPC. */
enum class ServerRequestAction(override val action: String) : RPCAction {
    GET_DEFAULT_AVATAR("server.getDefaultAvatar")
}
