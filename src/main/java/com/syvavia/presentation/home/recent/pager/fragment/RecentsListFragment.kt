package com.syvavia.presentation.home.recent.pager.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.pedrogomez.renderers.RendererBuilder

import com.syvavia.Models.GroupDB
import com.syvavia.chatroom.model.Type
import com.syvavia.domain.group.GroupRequest
import com.syvavia.eko.R
import com.syvavia.presentation.chatlist.ChatListFragment
import com.syvavia.presentation.chatlist.ChatListItem
import com.syvavia.presentation.chatlist.ChatListOnlineUserCountInfo
import com.syvavia.presentation.chatlist.ChatListRendererAdapter
import com.syvavia.presentation.chatlist.renderer.ChatListGroupRenderer
import com.syvavia.presentation.chatlist.renderer.ChatListOnlineUserCountRenderer
import com.syvavia.presentation.chatlist.renderer.banner.ChatListBannerData
import com.syvavia.presentation.chatlist.renderer.banner.ChatListBannerRendererV2
import com.syvavia.recents.view.RecentFragment
import kotlinx.android.synthetic.main.view_chat_list.createButton

/**
 * The recent chats page: pinned chats, then the other chats by last activity, with the banners
 * and the online count on top.
 */
class RecentsListFragment : ChatListFragment(), RecentPagerFragment {

    private var adapter: ChatListRendererAdapter? = null

    override val chatType: Type
        get() = Type.RECENT

    /** The other chats: the pinned ones are listed above them (pinChatRequest). */
    override val request: GroupRequest
        get() = super.request.let { GroupRequest(it.query.equalTo("isPinned", false), it.sortBy, it.sortOrder) }

    override fun pageTitle(context: Context): CharSequence = context.getString(R.string.chat_tabbar)

    /** The create button opens the host's create menu. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createButton.setOnClickListener { (parentFragment as? RecentFragment)?.presenter?.onClickActionCreate() }
    }

    override fun setupAdapter(recyclerView: RecyclerView) {
        val builder = RendererBuilder<ChatListItem>()
            .bind(GroupDB::class.java, ChatListGroupRenderer())
            .bind(ChatListBannerData::class.java, ChatListBannerRendererV2())
            .bind(ChatListOnlineUserCountInfo::class.java, ChatListOnlineUserCountRenderer())
        adapter = ChatListRendererAdapter(builder, collection).also { recyclerView.adapter = it }
    }

    /** Rows that come before the list is set up (the presenter starts first) wait in the adapter's collection. */
    override fun notifyDataSetChanged(items: List<ChatListItem>) {
        adapter?.setItems(items) ?: collection.run { clear(); addAll(items) }
    }

    override fun getChatListItem(position: Int): ChatListItem? = adapter?.getItemOrNull(position)

    override fun refreshRecyclerViewData() {
        adapter?.notifyDataSetChanged()
    }
}
