/*
 * Shows the selected contacts as a horizontal list. submitItems replaces the whole list and diffs
 * old against new, so only the rows that changed are animated. Each row's delete button passes its
 * contact to deleteCallback; the adapter does not remove the contact itself, so the owner must
 * submit a new list.
 */
package com.syvavia.chatsdk.channel.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.syvavia.common.core.base.adapter.AmityRecyclerViewAdapter
import com.syvavia.contacts.model.Contact
import com.syvavia.eko.databinding.ViewHolderSelectUsersHorizontalUserBinding

class HorizontalSelectedUsersAdapter(
    items: MutableList<Contact>,
    private val deleteCallback: (contact: Contact) -> Unit,
) : AmityRecyclerViewAdapter<Contact,
        HorizontalSelectUsersViewHolder,
        ViewHolderSelectUsersHorizontalUserBinding>(items) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HorizontalSelectUsersViewHolder {
        return HorizontalSelectUsersViewHolder(
            parent.context,
            deleteCallback,
        )
    }

    fun submitItems(newItem: List<Contact>) {

        // Each Contact is wrapped as ContactItem.Item so the ContactDiffUtil rules apply: the same
        // _id is the same row, and an equal avatar and formatted name mean it is unchanged.
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return getItems().size
            }

            override fun getNewListSize(): Int {
                return newItem.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return ContactDiffUtil().areItemsTheSame(
                    ContactItem.Item(getItems()[oldItemPosition]),
                    ContactItem.Item(newItem[newItemPosition])
                )
            }


            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return ContactDiffUtil().areContentsTheSame(
                    ContactItem.Item(getItems()[oldItemPosition]),
                    ContactItem.Item(newItem[newItemPosition])
                )
            }
        }

        // The diff has to be computed before the backing list is cleared, because the callback
        // reads the old items through getItems(). Example: old [A, B] and new [B, C] yield a
        // removal of A, an insertion of C and no change to B. The diff runs on the calling thread.
        val result = DiffUtil.calculateDiff(diffCallback)
        getItems().clear()
        getItems().addAll(newItem)
        result.dispatchUpdatesTo(this)
    }
}
