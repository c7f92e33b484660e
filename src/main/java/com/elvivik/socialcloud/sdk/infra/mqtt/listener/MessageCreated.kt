/*
 * Batches message creation events instead of persisting each one. Every event goes into a relay
 * that is buffered on the IO scheduler for up to 500 ms or 100 items. Each non-empty batch is then
 * persisted in a single persister call.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.chat.data.message.MessageCreatedEventPersister
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MessageCreated : MessageEventListener() {

    private val BUFFER_TIME_SPAN_IN_MILLIS = 500L
    private val BUFFER_MAX_COUNT = 100
    private val relay: Relay<MessageQueryDto> = PublishRelay.create()
    /**
     * A time-based buffer emits an empty list when no event arrived in its window, and this filter
     * drops those.
     */
    private val hasItem = Predicate<List<MessageQueryDto>> { list -> list.isNotEmpty() }
    private val handleItems = Consumer<List<MessageQueryDto>> { list -> handleBufferedItems(list) }

    init {
        // Collect incoming events and persist them in batches
        relay.buffer(BUFFER_TIME_SPAN_IN_MILLIS, TimeUnit.MILLISECONDS, Schedulers.io(), BUFFER_MAX_COUNT)
            .filter(hasItem)
            .doOnNext(handleItems)
            .subscribe()
    }

    override fun getEventName() = "message.created"

    /**
     * Accepts every creation event, without the inherited local-storage check.
     */
    override fun shouldProcessEvent(dto: MessageQueryDto) = true

    /**
     * Skips the base persister, so persistence happens only per buffered batch.
     */
    override fun processEvent(dto: MessageQueryDto) {
        relay.accept(dto)
    }

    private fun handleBufferedItems(list: List<MessageQueryDto>) {
        MessageCreatedEventPersister().persist(list)
            .subscribeOn(Schedulers.io())
            .doOnError { AmityLog.e(it) }
            .subscribe()
    }
}
