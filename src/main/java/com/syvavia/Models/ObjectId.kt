package com.syvavia.Models

import java.security.SecureRandom

/**
 * A new id in the app server's format: 24 hex digits made of the time in seconds, 5 random
 * bytes and a counter (like a MongoDB ObjectId), so ids made here sort by creation time.
 */
class ObjectId {
    private val bytes = ByteArray(12)

    init {
        val seconds = (System.currentTimeMillis() / 1000).toInt()
        bytes[0] = (seconds shr 24).toByte()
        bytes[1] = (seconds shr 16).toByte()
        bytes[2] = (seconds shr 8).toByte()
        bytes[3] = seconds.toByte()
        System.arraycopy(PROCESS_RANDOM, 0, bytes, 4, 5)
        val count = synchronized(Companion) { counter = (counter + 1) and 0xFFFFFF; counter }
        bytes[9] = (count shr 16).toByte()
        bytes[10] = (count shr 8).toByte()
        bytes[11] = count.toByte()
    }

    override fun toString(): String = bytes.joinToString("") { "%02x".format(it) }

    override fun equals(other: Any?): Boolean = other is ObjectId && other.toString() == toString()

    override fun hashCode(): Int = toString().hashCode()

    companion object {
        private val random = SecureRandom()
        private val PROCESS_RANDOM = ByteArray(5).also { random.nextBytes(it) }
        private var counter = random.nextInt(0xFFFFFF)
    }
}
