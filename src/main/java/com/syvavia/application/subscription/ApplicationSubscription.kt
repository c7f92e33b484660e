package com.syvavia.application.subscription

import io.reactivex.disposables.Disposable

/** An app-wide event subscription, started once when the app is created. */
interface ApplicationSubscription {
    /** Whether to start it at all. */
    fun enabled(): Boolean = true

    fun subscription(): Disposable
}
