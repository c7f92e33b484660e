/*
 * Binds RxJava Single, Flowable, Maybe and Completable subscriptions to a LifecycleOwner. Each
 * overload moves emissions onto the observeOn scheduler, which is the main thread by default. It
 * then wraps the chain with AutoDispose, using the scope that provider builds from the owner, and
 * forwards results and errors to the given lambdas.
 */
package com.syvavia.common.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * observeOn runs before the AutoDispose wrap, so both callbacks run on that scheduler; with the
 * default empty onError, errors are dropped.
 */
fun <T> Single<T>.subscribeBy(
  owner: LifecycleOwner,
  disposeOn: Lifecycle.Event? = null,
  observeOn: Scheduler = AndroidSchedulers.mainThread(),
  onSuccess: (T) -> Unit = {},
  onError: (Throwable) -> Unit = {}
): Disposable =
  observeOn(observeOn)
    .`as`(AutoDispose.autoDisposable(owner.provider(disposeOn)))
    .subscribe({ onSuccess(it) }, { onError(it) })

/**
 * onSuccess runs once for every emitted item, and completion reaches no callback.
 */
fun <T> Flowable<T>.subscribeBy(
  owner: LifecycleOwner,
  disposeOn: Lifecycle.Event? = null,
  observeOn: Scheduler = AndroidSchedulers.mainThread(),
  onSuccess: (T) -> Unit = {},
  onError: (Throwable) -> Unit = {}
): Disposable = observeOn(observeOn)
  .`as`(AutoDispose.autoDisposable(owner.provider(disposeOn)))
  .subscribe({ onSuccess(it) }, { onError(it) })

/**
 * A Maybe that completes empty calls neither onSuccess nor onError.
 */
fun <T> Maybe<T>.subscribeBy(
  owner: LifecycleOwner,
  disposeOn: Lifecycle.Event? = null,
  observeOn: Scheduler = AndroidSchedulers.mainThread(),
  onSuccess: (T) -> Unit = {},
  onError: (Throwable) -> Unit = {}
): Disposable =
  observeOn(observeOn)
    .`as`(AutoDispose.autoDisposable(owner.provider(disposeOn)))
    .subscribe({ onSuccess(it) }, { onError(it) })


/**
 * autoDisposable gets an explicit Any because a Completable has no element type to infer it from;
 * onSuccess fires on completion.
 */
fun <T> Completable.subscribeBy(
  owner: LifecycleOwner,
  disposeOn: Lifecycle.Event? = null,
  observeOn: Scheduler = AndroidSchedulers.mainThread(),
  onSuccess: () -> Unit = {},
  onError: (Throwable) -> Unit = {}
): Disposable =
  observeOn(observeOn)
    .`as`(AutoDispose.autoDisposable<Any>(owner.provider(disposeOn)))
    .subscribe({ onSuccess() }, { onError(it) })

// Disposes at untilEvent when given, otherwise at the lifecycle's matching end event.
private fun LifecycleOwner.provider(untilEvent: Lifecycle.Event?): AndroidLifecycleScopeProvider =
  untilEvent?.let {
    // With untilEvent ON_STOP, a subscription made in onCreate ends at stop rather than at
    // destroy.
    AndroidLifecycleScopeProvider.from(this@provider, untilEvent)
  } ?: AndroidLifecycleScopeProvider.from(this)
