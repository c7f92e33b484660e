/*
 * This is a chat screen fragment whose content is a recent-chats list built from default builder
 * settings.
 */
package com.syvavia.chatsdk

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.syvavia.chatsdk.recent.RecentFragment

class ChatFragment : AmityChatFragment() {

    companion object {
        fun newInstance(): ChatFragment {
            return ChatFragment().apply {
                // An empty Bundle is set so that arguments is never null for this fragment.
                this.arguments = Bundle()
            }
        }
    }

    /**
     * The base fragment obtains its content from here.
     */
    override fun getFragment(): Fragment {
        return getRecentFragment()
    }

    private fun getRecentFragment(): RecentFragment {
        return RecentFragment.builder()
            .build()
    }
}
