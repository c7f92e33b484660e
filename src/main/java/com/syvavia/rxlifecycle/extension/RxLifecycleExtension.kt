package com.syvavia.rxlifecycle.extension

import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.CancellationException

/*
 * untilLifecycleEnd binds a stream to the lifecycle of an owner (a LifecycleProvider, a View or a
 * LifecycleOwner). When the lifecycle ends, a Flowable, Observable or Maybe completes; a Single or
 * Completable, which can't end without a result, fails with a CancellationException (allowEmpty /
 * allowInComplete turn that into an empty end). Subscriptions are kept under uniqueId: a new
 * subscription under the same id disposes the one before it.
 */

fun <T> Flowable<T>.untilLifecycleEnd(owner: Any, uniqueId: String = newLifecycleKey()): Flowable<T> =
    takeUntil(lifecycleEnd(owner).toFlowable(BackpressureStrategy.LATEST))
        .doOnSubscribe { manageFlowableSubscriptions(it, uniqueId) }
        .doOnCancel { removeFlowableSubscription(uniqueId) }
        .doOnTerminate { removeFlowableSubscription(uniqueId) }

fun <E, T> Flowable<T>.untilLifecycleEnd(provider: LifecycleProvider<E>, uniqueId: String = newLifecycleKey()): Flowable<T> =
    untilLifecycleEnd(provider as Any, uniqueId)

fun <T> Observable<T>.untilLifecycleEnd(owner: Any, uniqueId: String = newLifecycleKey()): Observable<T> =
    takeUntil(lifecycleEnd(owner))
        .doOnSubscribe { manageObservableDisposables(it, uniqueId) }
        .doOnDispose { removeObservableDisposable(uniqueId) }
        .doOnTerminate { removeObservableDisposable(uniqueId) }

fun <E, T> Observable<T>.untilLifecycleEnd(provider: LifecycleProvider<E>, uniqueId: String = newLifecycleKey()): Observable<T> =
    untilLifecycleEnd(provider as Any, uniqueId)

fun <T> Maybe<T>.untilLifecycleEnd(owner: Any, uniqueId: String = newLifecycleKey()): Maybe<T> =
    takeUntil(lifecycleEnd(owner).firstElement())
        .doOnSubscribe { manageMaybeDisposables(it, uniqueId) }
        .doOnDispose { removeMaybeDisposable(uniqueId) }
        .doOnEvent { _, _ -> removeMaybeDisposable(uniqueId) }

fun <E, T> Maybe<T>.untilLifecycleEnd(provider: LifecycleProvider<E>, uniqueId: String = newLifecycleKey()): Maybe<T> =
    untilLifecycleEnd(provider as Any, uniqueId)

fun <T> Single<T>.untilLifecycleEnd(owner: Any, uniqueId: String = newLifecycleKey()): Single<T> =
    takeUntil(lifecycleEnd(owner).firstOrError())
        .doOnSubscribe { manageSingleDisposables(it, uniqueId) }
        .doOnDispose { removeSingleDisposable(uniqueId) }
        .doOnEvent { _, _ -> removeSingleDisposable(uniqueId) }

fun <E, T> Single<T>.untilLifecycleEnd(provider: LifecycleProvider<E>, uniqueId: String = newLifecycleKey()): Single<T> =
    untilLifecycleEnd(provider as Any, uniqueId)

fun Completable.untilLifecycleEnd(owner: Any, uniqueId: String = newLifecycleKey()): Completable =
    Completable.ambArray(
        this,
        lifecycleEnd(owner).firstElement().flatMapCompletable { Completable.error(CancellationException()) }
    )
        .doOnSubscribe { it.manageCompletableDisposables(uniqueId) }
        .doOnDispose { uniqueId.removeCompletableDisposable() }
        .doOnTerminate { uniqueId.removeCompletableDisposable() }

fun <E> Completable.untilLifecycleEnd(provider: LifecycleProvider<E>, uniqueId: String = newLifecycleKey()): Completable =
    untilLifecycleEnd(provider as Any, uniqueId)

/** An RxJava 1 Observable (e.g. a dialog's answers) bound to the lifecycle of owner: it completes when that ends. */
fun <T> rx.Observable<T>.untilLifecycleEnd(owner: Any): rx.Observable<T> =
    compose(com.syvavia.rxlifecycle.extension.java.ObservableExtension.untilLifecycleEnd<T>(owner))

/** A Single cut off by its lifecycle ends empty instead of failing. */
fun <T> Single<T>.allowEmpty(): Maybe<T> =
    toMaybe().onErrorResumeNext { e: Throwable ->
        if (e is CancellationException) Maybe.empty() else Maybe.error(e)
    }

/** A Maybe cut off by its lifecycle ends empty instead of failing. */
fun <T> Maybe<T>.allowEmpty(): Maybe<T> =
    onErrorResumeNext { e: Throwable ->
        if (e is CancellationException) Maybe.empty() else Maybe.error(e)
    }

/** A Completable cut off by its lifecycle completes instead of failing. */
fun Completable.allowInComplete(): Completable =
    onErrorComplete { it is CancellationException }
