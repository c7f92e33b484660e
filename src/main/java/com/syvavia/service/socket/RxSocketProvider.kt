package com.syvavia.service.socket

/**
 * The one socket manager of the app: every user of the app-server socket (the socket domain and
 * the direct RPC callers) must share it, so that responses reach the sender.
 */
object RxSocketProvider {

    private val sharedManager: RxSocketManager by lazy { RxSocketManager(RxSocket()) }

    @JvmStatic
    fun getManager(): RxSocketManager = sharedManager
}
