package com.syvavia.network.s

/**
 * Times of the app socket: when it last started connecting and connected, and the offset between
 * the server's clock (sent with the welcome message) and the device's.
 */
object RxSocketTimer {

    @JvmStatic
    @Volatile
    var lastConnectingTime: Long = 0L

    @JvmStatic
    @Volatile
    var lastConnectedTime: Long = 0L

    @Volatile
    private var serverOffset: Long = 0L

    /**
     * serverTime is the server's current time in epoch milliseconds.
     */
    @JvmStatic
    fun setServerTime(serverTime: Long) {
        serverOffset = serverTime - System.currentTimeMillis()
    }

    /**
     * The current time on the server's clock, in epoch milliseconds.
     */
    @JvmStatic
    fun serverAdjustedCurrentTime(): Long = System.currentTimeMillis() + serverOffset
}
