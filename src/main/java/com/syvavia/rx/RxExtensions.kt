package com.syvavia.rx

import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/** Subscribes until the lifecycle of provider (an activity, fragment or view) ends. */
fun <T> Flowable<T>.autoSubscribe(provider: Any, onNext: Consumer<in T>, onError: Consumer<in Throwable>): Disposable =
    untilLifecycleEnd(provider).subscribe(onNext, onError)
