/*
 * Stores two dismissible banners, b1 and b2, under one ChatListBannerData in Realm, and checks
 * that closing one removes it from the store while the other stays. One test goes through home's
 * chat list and presses the first visible close button. The other binds a BannerViewHolder on a
 * bare activity to a detached copy of the stored data and presses the close button of a banner
 * bound at position 1.
 */
package com.syvavia.messaging.ui.adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.chattest.ChatBed
import com.syvavia.eko.R
import com.syvavia.presentation.chatlist.renderer.banner.ChatListBanner
import com.syvavia.presentation.chatlist.renderer.banner.ChatListBannerData
import com.syvavia.start.HomeBed
import com.syvavia.testing.RealApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Banner carousel: home's chat list shows the stored banners (ChatListBannerRendererV2), as
 * BannerViewHolder does, and a banner dismissed with its close button is taken out of the stored banners (the others
 * stay).
 */
@RunWith(RobolectricTestRunner::class)
class BannerViewHolderTest {

    /**
     * Reads the ids of the first stored ChatListBannerData, or an empty list when none is stored.
     */
    private fun storedIds(): List<String?> =
        ChatBed.realm { r -> r.where(ChatListBannerData::class.java).findFirst()?.banner?.map { it._id } ?: emptyList() }

    /**
     * Creates the data under the key "banner" and adds b1 and b2 to it, in that order, each marked
     * as dismissible.
     */
    private fun store() = ChatBed.write { r ->
        val data = r.createObject(ChatListBannerData::class.java, "banner")
        listOf("b1", "b2").forEach { id -> data.banner.add(r.copyToRealm(ChatListBanner().apply { _id = id; title = id; isDismissible = true })) }
    }

    @After
    fun tearDown() = RealApp.release()

    @Test
    fun aBannerDismissedOnHomesChatListLeavesTheStore() {
        HomeBed.start()
        try {
            val list = ChatBed.home().findViewById<RecyclerView>(R.id.view_chat_list_recycler_view)
            // The banners are stored after the chat list exists, so the list has to pick up the
            // change to show them.
            store()
            // Only a shown close button is taken, since the carousel can hold banners that are off
            // screen.
            val close = { list.closeButtons().firstOrNull { it.isShown } }
            assertTrue(ChatBed.until { close() != null })
            close()!!.performClick()
            // One of the two banners leaves the store after the click.
            assertTrue(ChatBed.until { storedIds().size == 1 })
        } finally {
            HomeBed.stop()
        }
    }

    /**
     * Collects every view with the banner close id, depth first.
     */
    private fun View.closeButtons(): List<View> = when {
        id == R.id.banner_close_button -> listOf(this)
        this is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).closeButtons() }
        else -> emptyList()
    }

    @Test
    fun aDismissedBannerLeavesTheStore() {
        // Clears earlier data, so the store holds only these two banners.
        ChatBed.clear()
        store()
        // copyFromRealm gives a copy detached from Realm, which the holder binds without an open
        // Realm.
        val content = ChatBed.realm { r -> r.copyFromRealm(r.where(ChatListBannerData::class.java).findFirst()!!) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val holder = BannerViewHolder(activity)
        activity.setContentView(holder.itemView)
        holder.onBind(content)

        // With banners present, the carousel container is visible.
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.list_banners_container)!!.visibility)
        val list = holder.itemView.findViewById<RecyclerView>(R.id.list_banners)!!
        val adapter = list.adapter!!
        val banner = adapter.createViewHolder(list, adapter.getItemViewType(1))
        adapter.bindViewHolder(banner, 1)
        banner.itemView.findViewById<View>(R.id.banner_close_button)!!.performClick()

        // Position 1 of the looping list [b2, b1, b2, b1] is the first real banner, b1.
        assertTrue(ChatBed.until { storedIds().size == 1 })
        // Only b2 remains stored.
        assertEquals(listOf("b2"), storedIds())
    }
}
