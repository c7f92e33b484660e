package com.syvavia.messaging.ui.adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.chattest.ChatBed
import com.syvavia.chattest.ChatTestApp
import com.syvavia.eko.R
import com.syvavia.presentation.chatlist.renderer.banner.ChatListBanner
import com.syvavia.presentation.chatlist.renderer.banner.ChatListBannerData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * C21 banner carousel: the first commit's BannerViewHolder shows the chat list's banners and a banner dismissed
 * with its close button is taken out of the stored banners (the others stay).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ChatTestApp::class)
class BannerViewHolderTest {

    private fun storedIds(): List<String?> =
        ChatBed.realm { r -> r.where(ChatListBannerData::class.java).findFirst()?.banner?.map { it._id } ?: emptyList() }

    @Test
    fun aDismissedBannerLeavesTheStore() {
        ChatBed.clear()
        ChatBed.write { r ->
            val data = r.createObject(ChatListBannerData::class.java, "banner")
            listOf("b1", "b2").forEach { id -> data.banner.add(r.copyToRealm(ChatListBanner().apply { _id = id; title = id })) }
        }
        val content = ChatBed.realm { r -> r.copyFromRealm(r.where(ChatListBannerData::class.java).findFirst()!!) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val holder = BannerViewHolder(activity)
        activity.setContentView(holder.itemView)
        holder.onBind(content)

        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.list_banners_container)!!.visibility)
        val list = holder.itemView.findViewById<RecyclerView>(R.id.list_banners)!!
        val adapter = list.adapter!!
        val banner = adapter.createViewHolder(list, adapter.getItemViewType(1))
        adapter.bindViewHolder(banner, 1)
        banner.itemView.findViewById<View>(R.id.banner_close_button)!!.performClick()

        // Position 1 of the looping list [b2, b1, b2, b1] is the first real banner, b1.
        assertTrue(ChatBed.until { storedIds().size == 1 })
        assertEquals(listOf("b2"), storedIds())
    }
}
