/*
 * Names the three values that ASCEventBus carries to its observers.
 */
package com.syvavia.network.s

enum class ASCEvent {
    INIT,
    SETTING_UP,
    LOGGING_IN
}
