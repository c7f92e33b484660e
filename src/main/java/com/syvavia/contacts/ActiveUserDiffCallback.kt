package com.syvavia.contacts

import androidx.recyclerview.widget.DiffUtil

import com.syvavia.contacts.model.ActiveContact

/**
 * Diff of two active contact lists: rows are the same user when the ids match, and unchanged when
 * the last-seen time is the same too.
 */
class ActiveUserDiffCallback(
    private val oldList: List<ActiveContact>,
    private val newList: List<ActiveContact>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition]._id == newList[newItemPosition]._id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
