package com.syvavia.App

/** Process lifecycle events, as ApplicationLifecycleObserver republishes them. */
enum class LifecycleEvent {
    APP_WENT_TO_FOREGROUND,
    APP_WAS_RESUMED,
    APP_WAS_PAUSED,
    APP_WENT_TO_BACKGROUND
}
