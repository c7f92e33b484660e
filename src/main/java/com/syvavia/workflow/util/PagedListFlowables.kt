package com.syvavia.workflow.util

import android.os.Handler
import android.os.Looper

import androidx.paging.DataSource
import androidx.paging.PagedList

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Executor

/**
 * Paged lists of a DataSource.Factory as a Flowable (what paging's rxjava2 module did): the first
 * list when subscribed, and a fresh list each time the data source is invalidated by a write.
 * Pages load on the io scheduler; the lists are notified on the main thread.
 */
object PagedListFlowables {

  private val mainExecutor = Executor { command -> Handler(Looper.getMainLooper()).post(command) }
  private val ioExecutor = Executor { command -> Schedulers.io().scheduleDirect(command) }

  fun <T : Any> create(
    factory: DataSource.Factory<Int, T>,
    pageSize: Int,
    boundaryCallback: PagedList.BoundaryCallback<T>? = null
  ): Flowable<PagedList<T>> {
    val config = PagedList.Config.Builder()
      .setPageSize(pageSize)
      .setInitialLoadSizeHint(pageSize * 2)
      .setEnablePlaceholders(false)
      .build()
    return Flowable.create<PagedList<T>>({ emitter ->
      var current: DataSource<Int, T>? = null
      lateinit var onInvalidated: DataSource.InvalidatedCallback

      fun build() {
        if (emitter.isCancelled) return
        val dataSource = factory.create()
        current = dataSource
        dataSource.addInvalidatedCallback(onInvalidated)
        @Suppress("DEPRECATION")
        val list = PagedList.Builder(dataSource, config)
          .setFetchExecutor(ioExecutor)
          .setNotifyExecutor(mainExecutor)
          .setBoundaryCallback(boundaryCallback)
          .build()
        emitter.onNext(list)
      }

      onInvalidated = DataSource.InvalidatedCallback {
        current?.removeInvalidatedCallback(onInvalidated)
        Schedulers.io().scheduleDirect { build() }
      }
      emitter.setCancellable {
        current?.removeInvalidatedCallback(onInvalidated)
      }
      build()
    }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
  }
}
