/*
 * Every request type must override method() to name its RPC, because the default throws
 * RpcMethodNotImplementedException naming the implementing class.
 */
package com.elvivik.socialcloud.sdk.socket.model

interface SocketRequest {

    fun method(): String {
        throw RpcMethodNotImplementedException(this)
    }

    class RpcMethodNotImplementedException(request: SocketRequest) :
        RuntimeException("Please override the rpc method() for ${request.javaClass.name}")
}
