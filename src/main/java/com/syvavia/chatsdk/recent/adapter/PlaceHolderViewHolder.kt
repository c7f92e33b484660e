/*
 * Supplies the row used for paging slots that have no item yet and for channel types the adapter
 * does not render. It binds its layout to ViewHolderChatsdkChannelPlaceHolderBinding and does not
 * override onBind.
 */
package com.syvavia.chatsdk.recent.adapter

import android.content.Context
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkChannelPlaceHolderBinding

internal class PlaceHolderViewHolder(context: Context) : RecentViewHolder<RecentItem,
        ViewHolderChatsdkChannelPlaceHolderBinding>(context,
        R.layout.view_holder_chatsdk_channel_place_holder) {

    override fun generateViewBinding(): ViewHolderChatsdkChannelPlaceHolderBinding {
        return ViewHolderChatsdkChannelPlaceHolderBinding.bind(itemView)
    }
}
