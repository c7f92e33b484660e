/*
 * Picks one of two row kinds for each position of a paged user list. getItemViewType marks
 * positions holding a UserItem.Item as items, and every other position, including a null for a
 * page not yet loaded, as a placeholder. onCreateViewHolder turns that code back into the matching
 * holder.
 */
package com.syvavia.chatsdk.member.adapter

import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import co.elvivik.publicchat.uikit.presentation.base.AmityPagingDataAdapter
import com.syvavia.chatsdk.member.adapter.viewholder.ItemViewHolder
import com.syvavia.chatsdk.member.adapter.viewholder.PlaceHolderViewHolder
import com.syvavia.chatsdk.member.adapter.viewholder.UserViewHolder

/**
 * The paged member list: loaded users get a row with the optional checkbox and more button,
 * positions not loaded yet a placeholder. [selectedUsers] is shared with the caller and kept in
 * step with the checkboxes by the rows.
 */
internal class UserAdapter(
    diffUtil: UserDiffUtil,
    private val selectedUsers: MutableMap<DirectoryUser, CompoundButton>,
    checkCallback: ((DirectoryUser, CompoundButton) -> Unit?)?,
    moreCallback: ((DirectoryUser) -> Unit?)?,
    private val disabledUserIds: List<String>
) : AmityPagingDataAdapter<UserItem, UserViewHolder<UserItem, ViewBinding>, ViewBinding>(diffUtil) {

    /**
     * Rewraps the caller's callback, which returns Unit?, as one returning Unit for the item
     * holders; a null callback stays null.
     */
    private val checkCallback: ((DirectoryUser, CompoundButton) -> Unit)? =
        checkCallback?.let { callback -> { user, button -> callback(user, button) } }
    private val moreCallback: ((DirectoryUser) -> Unit)? =
        moreCallback?.let { callback -> { user -> callback(user) } }

    /**
     * Any two distinct values work here, since only this adapter reads them.
     */
    private val viewTypeItem = 1000
    private val viewTypePlaceHolder = 1400

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder<UserItem, ViewBinding> {
        val holder = if (viewType == viewTypeItem)
            ItemViewHolder(parent.context, selectedUsers, checkCallback, moreCallback, disabledUserIds) as UserViewHolder<UserItem, ViewBinding>
        else PlaceHolderViewHolder(parent.context) as UserViewHolder<UserItem, ViewBinding>
        // Sets list layout params on each new row so it spans the list's width and takes its own
        // height.
        holder.itemView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is UserItem.Item) viewTypeItem else viewTypePlaceHolder
    }
}
