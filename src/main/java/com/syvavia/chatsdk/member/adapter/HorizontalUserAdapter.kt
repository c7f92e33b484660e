/*
 * Shows the given users as a horizontal row of chips and swaps in a new list by diffing it against
 * the current one. Each holder is built with the adapter's delete callback.
 */
package com.syvavia.chatsdk.member.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import co.elvivik.publicchat.uikit.databinding.ViewHolderHorizontalUserBinding
import com.syvavia.chatsdk.member.adapter.viewholder.HorizontalUserViewHolder
import com.syvavia.common.core.base.adapter.AmityRecyclerViewAdapter

/**
 * The strip of selected users above the member list; each chip's delete button reports its user.
 */
internal class HorizontalUserAdapter(
    items: MutableList<DirectoryUser>,
    private val deleteCallback: (DirectoryUser) -> Unit
) : AmityRecyclerViewAdapter<DirectoryUser, HorizontalUserViewHolder, ViewHolderHorizontalUserBinding>(items) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalUserViewHolder {
        return HorizontalUserViewHolder(parent.context, deleteCallback)
    }

    /** Replaces the shown users with [users], in their order. */
    fun submitItems(users: List<DirectoryUser>) {
        val old = getItems().toList()
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = users.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                old[oldItemPosition].userId == users[newItemPosition].userId
            // Uses data class equality, so a user with the same id but a new name or avatar is
            // rebound in place.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                old[oldItemPosition] == users[newItemPosition]
        })
        getItems().clear()
        getItems().addAll(users)
        // Runs after the backing list holds the new users, so rebound rows read them; for example,
        // old [a, b] and new [b, c] remove a and insert c.
        result.dispatchUpdatesTo(this)
    }
}
