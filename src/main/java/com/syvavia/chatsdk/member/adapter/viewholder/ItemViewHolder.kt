/*
 * Renders a user row in a member list. It keeps a caller-owned map from selected users to their
 * checkbox in step with what is ticked. Users whose ids are in disabledUserIds appear checked and
 * cannot be changed. The checkbox is shown only when checkCallback is given, and the more icon
 * only when moreCallback is given. Tapping the row toggles the checkbox when selection is possible
 * and otherwise opens the contact profile.
 */
package com.syvavia.chatsdk.member.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import com.syvavia.chatsdk.member.adapter.DirectoryUser
import com.syvavia.chatsdk.member.adapter.UserItem
import com.syvavia.eko.R
import com.syvavia.eko.Utils.Font
import com.syvavia.eko.databinding.ViewHolderChatsdkUserBinding
import com.syvavia.presentation.profile.contactprofile.ContactProfileActivity
import com.syvavia.thread_.model.User

/**
 * The users map is shared with the caller. A key means that user is selected, and its value is the
 * checkbox that was bound for that user most recently.
 */
internal class ItemViewHolder(context: Context,
                              private val users: MutableMap<DirectoryUser, CompoundButton>,
                              private val checkCallback: ((DirectoryUser, CompoundButton) -> Unit)?,
                              private val moreCallback: ((DirectoryUser) -> Unit)?,
                              private val disabledUserIds: List<String>) : UserViewHolder<UserItem.Item, ViewHolderChatsdkUserBinding>(context, R.layout.view_holder_chatsdk_user) {

    override fun generateViewBinding(): ViewHolderChatsdkUserBinding {
        return ViewHolderChatsdkUserBinding.bind(itemView)
    }

    override fun onBind(item: UserItem.Item) {

        val itemAdmin = User.get(item.user.userId)

        val avatarView = viewBinding.viewHolderUserAvatarImageView
        avatarView.oval().withContactInfo(itemAdmin.get_id(),
                itemAdmin.firstname, itemAdmin.lastname, itemAdmin.avatar)
        avatarView.setOnClickListener {
            ContactProfileActivity.startInstance(context, item.user.userId)
        }
        viewBinding.viewHolderUserDisplayNameTextView.typeface = Font.RobotoMedium(context)
        viewBinding.viewHolderUserDisplayNameTextView.text = itemAdmin.fullName

        // The old listener is removed before the checked state is restored. Otherwise, setting
        // isChecked on a recycled view would fire the listener, editing the map and calling
        // checkCallback for the wrong user.
        viewBinding.viewHolderUserCheckBox.setOnCheckedChangeListener(null)
        viewBinding.viewHolderUserCheckBox.tag = item.user.userId
        val isDisabled = disabledUserIds.contains(item.user.userId)
        // Disabled users are shown checked without touching the map. Later in the bind, both the
        // checkbox and the row are disabled for them.
        if (isDisabled) {
            viewBinding.viewHolderUserCheckBox.isChecked = true
        } else {
            if (users.containsKey(item.user)) {
                // For a user who is already selected, the stored checkbox is replaced with this
                // row's checkbox because the view may have been recycled from another user.
                users[item.user] = viewBinding.viewHolderUserCheckBox
                viewBinding.viewHolderUserCheckBox.isChecked = true
            } else {
                users.remove(item.user)
                viewBinding.viewHolderUserCheckBox.isChecked = false
            }
        }
        viewBinding.viewHolderUserCheckBox.isEnabled = !isDisabled
        viewBinding.viewHolderUserCheckBox.visibility = if (checkCallback == null)
            View.GONE
        else View.VISIBLE
        // This listener is attached only after the state is restored, so it fires only on real
        // changes. It updates the map before notifying checkCallback.
        viewBinding.viewHolderUserCheckBox.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                users[item.user] = compoundButton
            } else
                users.remove(item.user)
            checkCallback?.invoke(item.user, compoundButton)
        }

        viewBinding.viewHolderUserMoreIcon.visibility = if (moreCallback == null)
            View.GONE
        else View.VISIBLE
        viewBinding.viewHolderUserMoreIcon.setOnClickListener {
            moreCallback?.invoke(item.user)
        }

        viewBinding.root.isEnabled = !isDisabled
        viewBinding.root.setOnClickListener {
            if (checkCallback != null) {
                // Flipping isChecked fires the listener above, so a row tap updates the map and
                // calls checkCallback the same way as a checkbox tap.
                viewBinding.viewHolderUserCheckBox.isChecked = !viewBinding.viewHolderUserCheckBox.isChecked

            } else {
                ContactProfileActivity.startInstance(context, item.user.userId)
            }
        }
    }
}
