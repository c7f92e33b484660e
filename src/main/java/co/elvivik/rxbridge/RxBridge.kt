/*
 * The Observable, Single, Maybe and Completable bridges all work the same way. Each subscribes to
 * the source inside the target type's create block, forwards every callback to the emitter, and
 * registers disposal of that subscription as the emitter's cancellable. Flowables need no such
 * code, since both versions implement the Reactive Streams Publisher and fromPublisher passes
 * requests and cancellation through. Nothing starts until the bridged stream is subscribed, and
 * each new subscription subscribes to the source again.
 */
package co.elvivik.rxbridge

/**
 * Bridges between RxJava 2 (io.reactivex) and RxJava 3 (io.reactivex.rxjava3) types. The chat SDK
 * speaks RxJava 3 and the app speaks RxJava 2; each bridge forwards every signal and passes
 * disposal (cancellation) back to the source.
 */

// ---------------------------------------------------------------- RxJava 3 -> RxJava 2

fun <T : Any> io.reactivex.rxjava3.core.Flowable<T>.toRx2(): io.reactivex.Flowable<T> =
    io.reactivex.Flowable.fromPublisher(this)

/**
 * Observable has no backpressure, so items pass straight through without buffering.
 */
fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.toRx2(): io.reactivex.Observable<T> {
    val source = this
    return io.reactivex.Observable.create { emitter ->
        val disposable = source.subscribe(
            { emitter.onNext(it) },
            { emitter.tryOnError(it) },
            { emitter.onComplete() }
        )
        // If the subscriber already disposed during a synchronous emission, the cancellable runs
        // at once, so the source subscription is still released.
        emitter.setCancellable { disposable.dispose() }
    }
}

/**
 * A Single ends with success or error and has no completion. tryOnError drops an error that
 * arrives after disposal instead of passing it to the global error handler.
 */
fun <T : Any> io.reactivex.rxjava3.core.Single<T>.toRx2(): io.reactivex.Single<T> {
    val source = this
    return io.reactivex.Single.create { emitter ->
        val disposable = source.subscribe(
            { emitter.onSuccess(it) },
            { emitter.tryOnError(it) }
        )
        emitter.setCancellable { disposable.dispose() }
    }
}

/**
 * A Maybe can end empty, so completion is forwarded as well as success.
 */
fun <T : Any> io.reactivex.rxjava3.core.Maybe<T>.toRx2(): io.reactivex.Maybe<T> {
    val source = this
    return io.reactivex.Maybe.create { emitter ->
        val disposable = source.subscribe(
            { emitter.onSuccess(it) },
            { emitter.tryOnError(it) },
            { emitter.onComplete() }
        )
        emitter.setCancellable { disposable.dispose() }
    }
}

/**
 * The source's completion becomes onComplete; there is no value to pass.
 */
fun io.reactivex.rxjava3.core.Completable.toRx2(): io.reactivex.Completable {
    val source = this
    return io.reactivex.Completable.create { emitter ->
        val disposable = source.subscribe(
            { emitter.onComplete() },
            { emitter.tryOnError(it) }
        )
        emitter.setCancellable { disposable.dispose() }
    }
}

// ---------------------------------------------------------------- RxJava 2 -> RxJava 3

fun <T : Any> io.reactivex.Flowable<T>.toRx3(): io.reactivex.rxjava3.core.Flowable<T> =
    io.reactivex.rxjava3.core.Flowable.fromPublisher(this)

/**
 * Mirror of the Rx3-to-Rx2 Observable bridge; here the Rx2 source is subscribed inside an Rx3
 * create block.
 */
fun <T : Any> io.reactivex.Observable<T>.toRx3(): io.reactivex.rxjava3.core.Observable<T> {
    val source = this
    return io.reactivex.rxjava3.core.Observable.create { emitter ->
        val disposable = source.subscribe(
            { emitter.onNext(it) },
            { emitter.tryOnError(it) },
            { emitter.onComplete() }
        )
        emitter.setCancellable { disposable.dispose() }
    }
}

fun <T : Any> io.reactivex.Single<T>.toRx3(): io.reactivex.rxjava3.core.Single<T> {
    val source = this
    return io.reactivex.rxjava3.core.Single.create { emitter ->
        val disposable = source.subscribe(
            { emitter.onSuccess(it) },
            { emitter.tryOnError(it) }
        )
        emitter.setCancellable { disposable.dispose() }
    }
}

fun <T : Any> io.reactivex.Maybe<T>.toRx3(): io.reactivex.rxjava3.core.Maybe<T> {
    val source = this
    return io.reactivex.rxjava3.core.Maybe.create { emitter ->
        val disposable = source.subscribe(
            { emitter.onSuccess(it) },
            { emitter.tryOnError(it) },
            { emitter.onComplete() }
        )
        emitter.setCancellable { disposable.dispose() }
    }
}

/**
 * Mirror of the Completable bridge above, with the roles of the two versions swapped.
 */
fun io.reactivex.Completable.toRx3(): io.reactivex.rxjava3.core.Completable {
    val source = this
    return io.reactivex.rxjava3.core.Completable.create { emitter ->
        val disposable = source.subscribe(
            { emitter.onComplete() },
            { emitter.tryOnError(it) }
        )
        emitter.setCancellable { disposable.dispose() }
    }
}
