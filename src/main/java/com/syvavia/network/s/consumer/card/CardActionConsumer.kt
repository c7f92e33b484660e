package com.syvavia.network.s.consumer.card

import com.syvavia.network.s.consumer.RxSocketActionConsumer

/**
 * Base of the consumers of card live events (lock, unlock, update, component changes).
 */
abstract class CardActionConsumer : RxSocketActionConsumer
