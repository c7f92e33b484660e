package com.syvavia.ekocall

/**
 * A call to hand to the Eko Call app: the number to ring, and the user ids of caller and callee.
 */
data class EkoCallRequest(
    val phoneNumber: String,
    val callerId: String,
    val calleeId: String
)
