package com.syvavia.application.subscription

import com.syvavia.application.ApplicationContract
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Starts the app-wide event subscriptions once; they live as long as the process.
 */
class ApplicationSubscriptionPresenter @Inject constructor(
    private val view: ApplicationContract.View,
    private val domain: ApplicationSubscriptionDomain
) : ApplicationSubscriptionContract.Presenter {

    private val subscriptions = CompositeDisposable()

    override fun onReadyToSubscribe() {
        if (subscriptions.size() > 0) return
        subscriptions.addAll(*ApplicationSubscriptionProvider.provide(view.context(), domain))
    }
}
