// Stand-in for androidx.paging:paging-rxjava2 (not served): Pager.flowable and PagingData.insertSeparatorsAsync, bridged to the coroutine API of paging 3.
@file:JvmName("PagingRx")

package androidx.paging.rxjava2

import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertSeparators
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Maybe
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The pages of this pager as a Flowable: collecting starts on subscription and stops when the
 * subscription is disposed; a slow subscriber only gets the latest PagingData.
 */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
val <Key : Any, Value : Any> Pager<Key, Value>.flowable: Flowable<PagingData<Value>>
    get() = Flowable.create({ emitter ->
        val job = GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            try {
                flow.conflate().collect { emitter.onNext(it) }
                emitter.onComplete()
            } catch (e: Throwable) {
                if (!emitter.isCancelled) emitter.tryOnError(e)
            }
        }
        emitter.setCancellable { job.cancel() }
    }, BackpressureStrategy.LATEST)

/**
 * Inserts the separator the generator answers (if any) between each pair of neighbouring items,
 * and before the first / after the last item (null neighbour).
 */
fun <T : R, R : Any> PagingData<T>.insertSeparatorsAsync(
    terminalSeparatorType: TerminalSeparatorType = TerminalSeparatorType.FULLY_COMPLETE,
    generator: (T?, T?) -> Maybe<R>
): PagingData<R> = insertSeparators(terminalSeparatorType) { before: T?, after: T? ->
    generator(before, after).awaitOrNull()
}

private suspend fun <R : Any> Maybe<R>.awaitOrNull(): R? = suspendCancellableCoroutine { continuation ->
    val disposable = subscribe(
        { value -> continuation.resume(value) },
        { error -> continuation.resumeWithException(error) },
        { continuation.resume(null) }
    )
    continuation.invokeOnCancellation { disposable.dispose() }
}
