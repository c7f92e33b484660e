/*
 * Lets a Completable pass through a Flowable lifecycle transformer by converting it to an empty
 * Flowable and back.
 */
package com.syvavia.common.usecase

import io.reactivex.Completable
import io.reactivex.FlowableTransformer

fun <T> Completable.bindToLifecycle(transformer: FlowableTransformer<T, T>): Completable =
        toFlowable<T>().compose(transformer).ignoreElements()
