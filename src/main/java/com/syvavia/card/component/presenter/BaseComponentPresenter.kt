package com.syvavia.card.component.presenter

import com.trello.rxlifecycle3.LifecycleProvider

/**
 * The base of a card component's presenter: the component's view and the lifecycle (of the view)
 * its streams end with.
 */
abstract class BaseComponentPresenter<V, E>(
    protected val view: V,
    protected val lifecycleProvider: LifecycleProvider<E>
)
