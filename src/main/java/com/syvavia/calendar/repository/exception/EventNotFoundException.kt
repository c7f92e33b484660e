package com.syvavia.calendar.repository.exception

/**
 * The server has no such event (any more), e.g. it was deleted.
 */
class EventNotFoundException : Exception("Calendar Event not found")
