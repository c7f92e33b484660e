/*
 * Shows a user in a horizontal list with a circular avatar, the display name and a delete button.
 * Pressing the button hands that user to deleteCallback.
 */
package com.syvavia.chatsdk.member.adapter.viewholder

import android.content.Context
import android.view.View
import co.elvivik.publicchat.uikit.databinding.ViewHolderHorizontalUserBinding
import com.bumptech.glide.Glide
import com.syvavia.chatsdk.member.adapter.DirectoryUser
import com.syvavia.common.core.base.adapter.AmityViewHolder
import com.syvavia.eko.R

internal class HorizontalUserViewHolder(val context: Context,
                                        private val deleteCallback: (DirectoryUser) -> Unit) : AmityViewHolder<DirectoryUser, ViewHolderHorizontalUserBinding>(View.inflate(context, R.layout.view_holder_horizontal_user, null)) {

    override fun generateViewBinding(): ViewHolderHorizontalUserBinding {
        return ViewHolderHorizontalUserBinding.bind(itemView)

    }

    override fun onBind(item: DirectoryUser) {
        // Glide loads the avatar URL and crops it to a circle. If the load fails, it shows the
        // default person drawable.
        Glide.with(context)
                .load(item.avatarUrl)
                .circleCrop()
                .error(R.drawable.ic_chatkit_avatar_person_144px)
                .into(viewBinding.viewHolderHorizontalUserAvatarImageView)
        viewBinding.viewHolderHorizontalUserDisplayNameTextView.text = item.displayName
        // The listener is set again on every bind, so a recycled view reports its current item and
        // not an earlier one.
        viewBinding.viewHolderHorizontalUserDeleteButton.setOnClickListener { deleteCallback(item) }
    }
}
