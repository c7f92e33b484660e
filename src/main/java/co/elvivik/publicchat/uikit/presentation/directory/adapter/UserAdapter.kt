package co.elvivik.publicchat.uikit.presentation.directory.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import co.elvivik.publicchat.uikit.databinding.ViewHolderUserPlaceHolderBinding
import co.elvivik.publicchat.uikit.presentation.base.AmityPagingDataAdapter
import com.bumptech.glide.Glide
import com.syvavia.common.core.base.adapter.AmityViewHolder
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkUserBinding

/**
 * The paged directory: loaded users get a row with the optional checkbox (when [checkCallback] is
 * given) and "more" button (when [moreCallback] is given), positions not loaded yet a placeholder.
 * [checkedUsers] (by user id) is the caller's selection: rows show it, and ticking a box reports
 * the change to [checkCallback], which keeps it. Users of [disabledUserIds] show ticked and locked.
 */
class UserAdapter(
    diffUtil: UserDiffUtil,
    private val checkedUsers: MutableMap<String, DirectoryUser>,
    private val checkCallback: ((DirectoryUser, Boolean) -> Unit)?,
    private val moreCallback: ((DirectoryUser) -> Unit)?,
    private val disabledUserIds: List<String>
) : AmityPagingDataAdapter<UserItem, AmityViewHolder<UserItem, ViewBinding>, ViewBinding>(diffUtil) {

    override fun getItemViewType(position: Int): Int = if (getItem(position) == null) PLACE_HOLDER else ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmityViewHolder<UserItem, ViewBinding> {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == ITEM) {
            ItemViewHolder(ViewHolderChatsdkUserBinding.inflate(inflater, parent, false))
        } else {
            PlaceHolderViewHolder(ViewHolderUserPlaceHolderBinding.inflate(inflater, parent, false))
        }
    }

    private inner class ItemViewHolder(private val binding: ViewHolderChatsdkUserBinding) :
        AmityViewHolder<UserItem, ViewBinding>(binding.root) {

        override fun generateViewBinding(): ViewBinding = binding

        override fun onBind(item: UserItem) {
            val user = (item as? UserItem.Item)?.user ?: return
            Glide.with(binding.root)
                .load(user.getAvatarUrl())
                .circleCrop()
                .error(R.drawable.ic_chatkit_avatar_person_144px)
                .into(binding.viewHolderUserAvatarImageView)
            binding.viewHolderUserDisplayNameTextView.text = user.getDisplayName()

            val disabled = disabledUserIds.contains(user.getUserId())
            val checkBox = binding.viewHolderUserCheckBox
            // Cleared first, so setting the state of a recycled row reports nothing.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = disabled || checkedUsers.containsKey(user.getUserId())
            checkBox.isEnabled = !disabled
            checkBox.visibility = if (checkCallback == null) View.GONE else View.VISIBLE
            checkBox.setOnCheckedChangeListener { _, checked -> checkCallback?.invoke(user, checked) }

            binding.viewHolderUserMoreIcon.visibility = if (moreCallback == null) View.GONE else View.VISIBLE
            binding.viewHolderUserMoreIcon.setOnClickListener { moreCallback?.invoke(user) }

            binding.root.isEnabled = !disabled
            binding.root.setOnClickListener {
                if (checkCallback != null && !disabled) checkBox.isChecked = !checkBox.isChecked
            }
        }
    }

    private class PlaceHolderViewHolder(private val binding: ViewHolderUserPlaceHolderBinding) :
        AmityViewHolder<UserItem, ViewBinding>(binding.root) {

        override fun generateViewBinding(): ViewBinding = binding
    }

    private companion object {
        const val ITEM = 1000
        const val PLACE_HOLDER = 1400
    }
}
