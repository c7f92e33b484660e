package com.syvavia.ekosdk.internal.data.model

import java.util.concurrent.atomic.AtomicReference

/**
 * The id of the user logged in to the chat SDK, kept in memory for quick reads; set when an
 * account is activated and cleared at logout.
 */
object EkoAccountCache {

    private val myUserId = AtomicReference<String?>()

    @JvmStatic
    fun getMyUserId(): AtomicReference<String?> = myUserId
}
