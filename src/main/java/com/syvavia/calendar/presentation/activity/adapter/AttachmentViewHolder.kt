package com.syvavia.calendar.presentation.activity.adapter

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.calendar.R

/**
 * A row of an event's attachments: the file's name, its size (or upload progress) and a remove
 * button.
 */
class AttachmentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val fileName: TextView = view.findViewById(R.id.view_holder_attachment_file_name)
    val fileSize: TextView = view.findViewById(R.id.view_holder_attachment_file_size)
    val removeButton: ImageButton = view.findViewById(R.id.view_holder_attachment_remove_button)
}
