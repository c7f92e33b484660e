/*
 * Placeholder row for positions without a loaded user. It only creates its view binding and adds
 * no per-item drawing.
 */
package com.syvavia.chatsdk.member.adapter.viewholder

import android.content.Context
import co.elvivik.publicchat.uikit.databinding.ViewHolderUserPlaceHolderBinding
import com.syvavia.chatsdk.member.adapter.UserItem
import com.syvavia.eko.R

internal class PlaceHolderViewHolder(context: Context) : UserViewHolder<UserItem, ViewHolderUserPlaceHolderBinding>(context, R.layout.view_holder_user_place_holder) {

    override fun generateViewBinding(): ViewHolderUserPlaceHolderBinding {
        return ViewHolderUserPlaceHolderBinding.bind(itemView)
    }

}
