package com.elvivik.socialcloud.sdk

import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Keeps [query] subscribed and answers what a differ holds once it has [count] items (or after 20 s). Each new
 * PagingData (one per invalidation) is handed to the differ in the order the query emits them, on one thread: handed
 * over concurrently, an older generation could replace a newer one and the list would stay on a dead source.
 */
fun <T : Any> pageInOrder(query: Flowable<PagingData<T>>, count: Int, id: (T) -> Any?): List<T> {
    val differ = AsyncPagingDataDiffer(
        object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T) = id(oldItem) == id(newItem)

            @android.annotation.SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
        },
        object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = Unit
            override fun onRemoved(position: Int, count: Int) = Unit
            override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
            override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
        },
        Dispatchers.Default,
        Dispatchers.IO
    )
    val submitter = Executors.newSingleThreadExecutor()
    val inOrder = submitter.asCoroutineDispatcher()
    @Suppress("OPT_IN_USAGE")
    val subscription = query.subscribe { data -> GlobalScope.launch(inOrder) { differ.submitData(data) } }
    try {
        val end = System.currentTimeMillis() + 20000
        while (differ.snapshot().items.size < count && System.currentTimeMillis() < end) Thread.sleep(100)
        return differ.snapshot().items
    } finally {
        subscription.dispose()
        submitter.shutdownNow()
    }
}
