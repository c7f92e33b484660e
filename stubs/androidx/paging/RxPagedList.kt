// Stand-in for androidx.paging:paging-rxjava2 (RxPagedList.kt): DataSource.Factory.toFlowable, the paged lists of a factory as an RxJava 2 Flowable.
package androidx.paging

import android.os.Handler
import android.os.Looper
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor

/**
 * Emits a PagedList of this factory's data when subscribed and a fresh one each time the current
 * data source is invalidated. Pages are fetched on [fetchScheduler] (io by default); the lists are
 * notified on [notifyScheduler] (the main thread by default).
 */
@Suppress("DEPRECATION")
fun <Key : Any, Value : Any> DataSource.Factory<Key, Value>.toFlowable(
    config: PagedList.Config,
    initialLoadKey: Key? = null,
    boundaryCallback: PagedList.BoundaryCallback<Value>? = null,
    fetchScheduler: Scheduler? = null,
    notifyScheduler: Scheduler? = null,
    backpressureStrategy: BackpressureStrategy = BackpressureStrategy.LATEST
): Flowable<PagedList<Value>> {
    val factory = this
    val fetchExecutor = fetchScheduler?.let { s -> Executor { s.scheduleDirect(it) } }
        ?: Executor { Schedulers.io().scheduleDirect(it) }
    val notifyExecutor = notifyScheduler?.let { s -> Executor { s.scheduleDirect(it) } }
        ?: Executor { command -> Handler(Looper.getMainLooper()).post(command) }
    return Flowable.create<PagedList<Value>>({ emitter ->
        var current: DataSource<Key, Value>? = null
        var lastKey: Key? = initialLoadKey
        lateinit var onInvalidated: DataSource.InvalidatedCallback

        fun build() {
            if (emitter.isCancelled) return
            val dataSource = factory.create()
            current = dataSource
            dataSource.addInvalidatedCallback(onInvalidated)
            val list = PagedList.Builder(dataSource, config)
                .setFetchExecutor(fetchExecutor)
                .setNotifyExecutor(notifyExecutor)
                .setBoundaryCallback(boundaryCallback)
                .setInitialKey(lastKey)
                .build()
            emitter.onNext(list)
        }

        onInvalidated = DataSource.InvalidatedCallback {
            current?.removeInvalidatedCallback(onInvalidated)
            fetchExecutor.execute { build() }
        }
        emitter.setCancellable { current?.removeInvalidatedCallback(onInvalidated) }
        fetchExecutor.execute { build() }
    }, backpressureStrategy)
}

/** The same, with a page size instead of a config. */
fun <Key : Any, Value : Any> DataSource.Factory<Key, Value>.toFlowable(
    pageSize: Int,
    initialLoadKey: Key? = null,
    boundaryCallback: PagedList.BoundaryCallback<Value>? = null,
    fetchScheduler: Scheduler? = null,
    notifyScheduler: Scheduler? = null,
    backpressureStrategy: BackpressureStrategy = BackpressureStrategy.LATEST
): Flowable<PagedList<Value>> = toFlowable(
    PagedList.Config.Builder().setPageSize(pageSize).build(),
    initialLoadKey, boundaryCallback, fetchScheduler, notifyScheduler, backpressureStrategy
)
