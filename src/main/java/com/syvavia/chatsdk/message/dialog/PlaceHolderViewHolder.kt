/*
 * A reaction list row that shows only the channel placeholder layout. It binds that layout to
 * itemView and overrides nothing else here.
 */
package com.syvavia.chatsdk.message.dialog

import android.content.Context

import co.elvivik.publicchat.uikit.databinding.ViewHolderChannelPlaceHolderBinding

import com.syvavia.eko.R

class PlaceHolderViewHolder(
    context: Context
) : ReactionViewHolder<ReactionItem.Item, ViewHolderChannelPlaceHolderBinding>(
    context,
    R.layout.view_holder_channel_place_holder
) {

    /**
     * Binds the already inflated itemView rather than inflating the layout again.
     */
    override fun generateViewBinding(): ViewHolderChannelPlaceHolderBinding {
        return ViewHolderChannelPlaceHolderBinding.bind(itemView)
    }

}
