/*
 * Binds one selected contact in a horizontal strip: an oval avatar, the name formatted with the
 * current name settings, and a delete button that hands the contact back to its owner.
 */
package com.syvavia.chatsdk.channel.adapter

import android.content.Context
import android.view.View

import com.syvavia.common.core.base.adapter.AmityViewHolder
import com.syvavia.contacts.model.Contact
import com.syvavia.contacts.model.Contacts
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderSelectUsersHorizontalUserBinding

class HorizontalSelectUsersViewHolder(
    val context: Context,
    private val deleteCallback: (contact: Contact) -> Unit
) : AmityViewHolder<Contact, ViewHolderSelectUsersHorizontalUserBinding>(
    View.inflate(
        context,
        R.layout.view_holder_select_users_horizontal_user,
        null
    )
) {

    /**
     * Bound over itemView, which the constructor inflates without a parent view group.
     */
    override fun generateViewBinding(): ViewHolderSelectUsersHorizontalUserBinding {
        return ViewHolderSelectUsersHorizontalUserBinding.bind(itemView)
    }

    override fun onBind(item: Contact) {
        viewBinding.viewHolderHorizontalUserAvatarImageView.oval()
            .withContact(item)

        viewBinding.viewHolderHorizontalUserDisplayNameTextView.text =
            item.getName(Contacts.getNameSettings())

        // The listener is replaced on every bind, so a recycled holder always reports the contact
        // it currently shows rather than an earlier one.
        viewBinding.viewHolderHorizontalUserDeleteButton.setOnClickListener {
            deleteCallback(item)
        }
    }
}
