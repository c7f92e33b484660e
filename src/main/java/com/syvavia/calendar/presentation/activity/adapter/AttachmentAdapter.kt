/*
 * Shows an event's attachments as rows with a name, a size or upload progress, and a remove
 * button. Row taps go to the select listener and remove taps go to the delete listener.
 * notifyItemsChanged diffs a new list against the current one and then swaps it in. setEditable
 * toggles the remove buttons for later binds and also on holders that are already bound, which the
 * adapter keeps in a list.
 */
package com.syvavia.calendar.presentation.activity.adapter

import android.text.format.Formatter
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.calendar.R
import com.syvavia.calendar.model.EventAttachment
import com.syvavia.calendar.presentation.fragment.adapter.viewholder.ViewHolderListener

class AttachmentAdapter(private val onSelectListener: ViewHolderListener<EventAttachment>,
    private val onDeleteListener: ViewHolderListener<EventAttachment>) : RecyclerView.Adapter<AttachmentViewHolder>() {

  private var editable: Boolean = false

  /**
   * Holds every holder bound at least once, so setEditable can update visible rows without
   * rebinding them.
   */
  private val holders: MutableList<AttachmentViewHolder> = ArrayList()

  private val items: MutableList<EventAttachment> = ArrayList()

  override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
    val context = holder.itemView.context
    val item = items[position]
    holder.fileName.text = item.meta.get("filename")?.asString
        ?: holder.fileName.context.getString(R.string.calendar_event_input_item_unknown_name)
    // An attachment with a key shows its final size, and one without a key shows upload progress.
    // For example, bytes_written 524288 and content_length 2097152 give about "512 KB / 2.0 MB".
    // Missing meta values count as 0.
    holder.fileSize.text = item.key?.let {
      val size = item.meta.get("size")?.asLong ?: 0L
      Formatter.formatShortFileSize(context, size)
    } ?: run {
      val writeSize = item.meta.get("bytes_written")?.asLong ?: 0L
      val totalSize = item.meta.get("content_length")?.asLong ?: 0L
      String.format("%s / %s",
          Formatter.formatShortFileSize(context, writeSize),
          Formatter.formatShortFileSize(context, totalSize))
    }
    holder.removeButton.visibility = if (editable) View.VISIBLE else View.GONE
    // These listeners capture the item bound at this point, so a reused holder reports the item it
    // was bound to most recently.
    holder.removeButton.setOnClickListener { onDeleteListener.onSelected(item) }
    holder.itemView.setOnClickListener { onSelectListener.onSelected(item) }
    if (!holders.contains(holder)) holders.add(holder)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
    val view = View.inflate(parent.context, R.layout.view_holder_attachment, null)
    return AttachmentViewHolder(view)
  }

  override fun getItemCount(): Int = items.size

  fun notifyItemsChanged(newItems: List<EventAttachment>) {
    // Equality serves as both the identity check and the content check, so an edited attachment is
    // treated as removed and reinserted rather than changed.
    val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {

      override fun getOldListSize() = this@AttachmentAdapter.items.size

      override fun getNewListSize() = newItems.size

      override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return this@AttachmentAdapter.items[oldItemPosition] == newItems[newItemPosition]
      }

      override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return this@AttachmentAdapter.items[oldItemPosition] == newItems[newItemPosition]
      }
    })
    diffResult.dispatchUpdatesTo(this@AttachmentAdapter)
    this@AttachmentAdapter.items.clear()
    this@AttachmentAdapter.items.addAll(newItems)
  }

  fun setEditable(editable: Boolean) {
    this.editable = editable
    holders.forEach {
      it.removeButton.visibility = if (editable) View.VISIBLE else View.GONE
    }
  }
}
