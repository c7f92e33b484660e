package com.syvavia.unlock.topic

import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The topic's image previews: an image still uploading can't be deleted. */
@RunWith(RobolectricTestRunner::class)
class VerticalImagePreviewRecyclerviewAdapterTest {

    @Test
    fun anImageStillUploadingHasNoDeleteButton() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = VerticalImagePreviewRecyclerviewAdapter(activity)
        adapter.addLoadingImage("file:///sdcard/photo.jpg", true)
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(holder, 0)
        assertFalse(holder.deleteButton!!.isVisible)
    }
}
