/*
 * Drives VerticalImagePreviewRecyclerviewAdapter directly on a bare FragmentActivity in three
 * ways: binding a holder by hand, laying out a real RecyclerView so it binds its own holders, and
 * counting rows through an observer. The third test's observer repeats a RecyclerView's count
 * arithmetic, so any removal or insertion notice that does not match the list change shows up as a
 * different count.
 */
package com.syvavia.unlock.topic

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.unlock.ImageObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The topic's image previews: an image still uploading can't be deleted, a double tap on delete
 * removes one image, and removing one of more than 20 reports the next one coming into view.
 */
@RunWith(RobolectricTestRunner::class)
class VerticalImagePreviewRecyclerviewAdapterTest {

    @Test
    fun anImageStillUploadingHasNoDeleteButton() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = VerticalImagePreviewRecyclerviewAdapter(activity)
        // The only item, added as an image still uploading.
        adapter.addLoadingImage("file:///sdcard/photo.jpg", true)
        // The FrameLayout only serves as parent for inflation; view type 0.
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(holder, 0)
        assertFalse(holder.deleteButton!!.isVisible)
    }

    @Test
    fun aQuickSecondTapOnDeleteRemovesNothingMore() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Three identical images with empty paths.
        val adapter = VerticalImagePreviewRecyclerviewAdapter(activity, ArrayList(List(3) { ImageObject("", null, false) }))
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // An exact 1000 by 5000 measure and layout make the RecyclerView bind its rows; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 5000)
        val delete = (list.findViewHolderForAdapterPosition(0) as VerticalImagePreviewRecyclerviewAdapter.GalleryHolder).deleteButton!!
        // The second tap lands while the first removal is still pending.
        delete.performClick()
        delete.performClick()
        // Three images minus one: the second tap removed nothing.
        assertEquals(2, adapter.getImages()!!.size)
    }

    @Test
    fun removingOneOfMoreThanTwentyImagesReportsAsManyRowsAsItShows() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = VerticalImagePreviewRecyclerviewAdapter(activity, ArrayList(List(21) { ImageObject("", null, false) }))
        // The rows the adapter has reported, counted as a RecyclerView counts them.
        var reported = adapter.itemCount
        // onChanged resets to the full count, and insert or remove notices add or subtract; e.g.
        // 21 with one removal reported gives 20, but an extra insert notice for a row coming into
        // view would give 21.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { reported = adapter.itemCount }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { reported += itemCount }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { reported -= itemCount }
        })
        adapter.removeItem(0)
        // The list itself went from 21 to 20, and the reported count must match it.
        assertEquals(20, adapter.itemCount)
        assertEquals(20, reported)
    }
}
