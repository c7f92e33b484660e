package com.syvavia.rxlifecycle.extension

/**
 * Lifecycle events of a View, for LifecycleProvider<ViewEvent>: ATTACH when it is attached to a
 * window, DETACH (its lifecycle end) when it is detached.
 */
enum class ViewEvent {
    ATTACH,
    DETACH
}
