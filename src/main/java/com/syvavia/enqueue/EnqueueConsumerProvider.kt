package com.syvavia.enqueue

/**
 * The consumers of the live events that are stored as they come (new messages, threads, online
 * users).
 */
object EnqueueConsumerProvider {

    @JvmStatic
    fun provide(): List<EnqueueConsumer> = listOf(
        EnqueueMessageConsumer(),
        EnqueueThreadConsumer(),
        EnqueueOnlineConsumer()
    )
}
