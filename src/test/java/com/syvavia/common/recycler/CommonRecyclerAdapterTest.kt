package com.syvavia.common.recycler

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.common.api.IdentifiableEntity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The common list adapter: lists applied in quick succession end up shown as the last one. */
@RunWith(RobolectricTestRunner::class)
class CommonRecyclerAdapterTest {

    private data class Row(override var _id: String) : IdentifiableEntity

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun aSecondRefreshBeforeTheFirstLandsReportsTheRowsItShows() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val adapter = object : CommonRecyclerAdapter<Row>(emptyList()) {}
        // The rows the adapter has reported, counted as a RecyclerView counts them.
        var reported = 0
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { reported = adapter.itemCount }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { reported += itemCount }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { reported -= itemCount }
        })
        // Both diffs are done before the main thread applies the first one.
        adapter.apply(listOf(Row("a"))).subscribe()
        adapter.apply(listOf(Row("a"), Row("b"))).subscribe()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, adapter.itemCount)
        assertEquals(2, reported)
    }
}
