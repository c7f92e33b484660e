/*
 * Keeps subscriptions in five maps, one per stream kind, each keyed by the caller's id, so an id
 * holds at most one subscription of each kind. The manage functions keep a new subscription and
 * end the one kept before under that id. The remove functions only drop the entry, without
 * disposing or cancelling it.
 */
package com.syvavia.rxlifecycle.extension

import io.reactivex.disposables.Disposable
import org.reactivestreams.Subscription
import java.util.concurrent.ConcurrentHashMap

/*
 * The subscriptions kept under a unique id. Keeping a new one disposes the one kept under the same
 * id before; a null id keeps nothing.
 */

private val completableDisposables = ConcurrentHashMap<String, Disposable>()
/**
 * Because each kind has its own map, one id can hold a Single and an Observable at the same time
 * without either ending the other.
 */
private val singleDisposables = ConcurrentHashMap<String, Disposable>()
private val maybeDisposables = ConcurrentHashMap<String, Disposable>()
private val observableDisposables = ConcurrentHashMap<String, Disposable>()
private val flowableSubscriptions = ConcurrentHashMap<String, Subscription>()

private fun keep(map: ConcurrentHashMap<String, Disposable>, disposable: Disposable, uniqueId: String?) {
    if (uniqueId == null) return
    // Example: keeping a and then b under "x" disposes a and leaves b. Keeping b again under "x"
    // removes b and puts it back without disposing it, because the identity check skips it.
    map.remove(uniqueId)?.takeIf { it !== disposable }?.dispose()
    map[uniqueId] = disposable
}

fun manageCompletableDisposables(disposable: Disposable, uniqueId: String?) =
    keep(completableDisposables, disposable, uniqueId)

fun removeCompletableDisposable(uniqueId: String?) {
    uniqueId?.let { completableDisposables.remove(it) }
}

fun manageSingleDisposables(disposable: Disposable, uniqueId: String?) =
    keep(singleDisposables, disposable, uniqueId)

fun removeSingleDisposable(uniqueId: String?) {
    uniqueId?.let { singleDisposables.remove(it) }
}

fun manageMaybeDisposables(disposable: Disposable, uniqueId: String?) =
    keep(maybeDisposables, disposable, uniqueId)

fun removeMaybeDisposable(uniqueId: String?) {
    uniqueId?.let { maybeDisposables.remove(it) }
}

fun manageObservableDisposables(disposable: Disposable, uniqueId: String?) =
    keep(observableDisposables, disposable, uniqueId)

fun removeObservableDisposable(uniqueId: String?) {
    uniqueId?.let { observableDisposables.remove(it) }
}

fun manageFlowableSubscriptions(subscription: Subscription, uniqueId: String?) {
    if (uniqueId == null) return
    // Same steps as keep, but a Subscription is ended with cancel instead of dispose.
    flowableSubscriptions.remove(uniqueId)?.takeIf { it !== subscription }?.cancel()
    flowableSubscriptions[uniqueId] = subscription
}

fun removeFlowableSubscription(uniqueId: String?) {
    uniqueId?.let { flowableSubscriptions.remove(it) }
}
