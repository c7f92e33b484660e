package com.syvavia.EventBus

/** The state of a list query, as posted to the screens that show the list. */
enum class QueryState {
    Querying,
    Done,
    Failed
}
