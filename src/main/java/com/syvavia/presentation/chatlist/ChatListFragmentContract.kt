/*
 * Defines the presenter–view contract for the chat list. The view supplies queries, lifecycle
 * handles and the item collection. The presenter receives lifecycle and scroll events and pushes
 * items and pin counts back.
 */
package com.syvavia.presentation.chatlist

import androidx.lifecycle.LifecycleOwner
import com.syvavia.Models.AccountDB
import com.syvavia.chatroom.model.Type
import com.syvavia.domain.group.GroupRequest
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent

interface ChatListFragmentContract {

    interface Presenter {
        fun onCreate()
        fun onResume()
        fun onStart()
        fun onStop()
        /**
         * currentPosition is the index just past the last visible row, and visibleUidList holds
         * the user ids tagged on the visible rows.
         */
        fun onScroll(currentPosition: Int, visibleUidList: List<String>)
    }


    interface View {
        val provider: LifecycleProvider<FragmentEvent>
        val request: GroupRequest
        val pinChatRequest: GroupRequest
        val owner: LifecycleOwner

        val collection: ChatListAdapteeCollection

        val chatType: Type

        fun notifyDataSetChanged(items: List<ChatListItem>)
        /**
         * May return null, for example when there is no item at that position.
         */
        fun getChatListItem(position: Int): ChatListItem?
        fun refreshRecyclerViewData()
        fun hideEmptyState()
        fun onAccountChange(accountDB: AccountDB)
        fun updatePinChatCount(size: Int)
    }
}
