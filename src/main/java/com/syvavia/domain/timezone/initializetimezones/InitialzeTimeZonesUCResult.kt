package com.syvavia.domain.timezone.initializetimezones

/**
 * Initializing the time zones emits no result: the stream completes once they are stored.
 */
class InitialzeTimeZonesUCResult
