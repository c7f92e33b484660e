/*
 * Looks up the views of one form-list row once, when the holder is created, so binding reads
 * fields instead of searching the row's view tree. Each field is nullable because the two layouts
 * carry different view ids; the renderer uses the group that matches the layout the adapter
 * inflated.
 */
package com.syvavia.form.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.eko.R

/**
 * A row of the form list. The version 3 row (item_form_v3) and the version 4 row (item_form_v4) name
 * different views, so each view is null in the row that lacks it.
 */
class FormItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    // version 4
    val container: View? = itemView.findViewById(R.id.container)
    /**
     * Null in a version 3 row, as is each field of this group.
     */
    val titleTextView: TextView? = itemView.findViewById(R.id.titleTextView)
    val lastActivityTextView: TextView? = itemView.findViewById(R.id.lastActivityTextView)
    val createdAtTextView: TextView? = itemView.findViewById(R.id.createdAtTextView)
    /**
     * RenderFormViewV4Observer writes the sender's name here once the contact arrives.
     */
    val creatorTextView: TextView? = itemView.findViewById(R.id.creatorTextView)
    val duedateTextView: TextView? = itemView.findViewById(R.id.duedateTextView)
    val dotDueDateTextView: TextView? = itemView.findViewById(R.id.dotDueDateTextView)
    val statusTextView: TextView? = itemView.findViewById(R.id.statusTextView)
    val statusBgImageView: ImageView? = itemView.findViewById(R.id.statusBgImageView)
    val statusImageView: ImageView? = itemView.findViewById(R.id.statusImageView)

    // version 3
    val formItem: View? = itemView.findViewById(R.id.formItem)
    /**
     * Null in a version 4 row, as is each field of this group.
     */
    val formName: TextView? = itemView.findViewById(R.id.formName)
    /**
     * RenderFormViewV3Observer writes the sender's name here once the contact arrives.
     */
    val formCreator: TextView? = itemView.findViewById(R.id.formCreator)
    val txtDueDate: TextView? = itemView.findViewById(R.id.txtDueDate)
    val icCalendar: ImageView? = itemView.findViewById(R.id.icCalendar)
    val awaitingYourActionContainer: View? = itemView.findViewById(R.id.awaitingYourActionContainer)
    val statusBG: View? = itemView.findViewById(R.id.statusBG)
    val status: ImageView? = itemView.findViewById(R.id.status)
    val respondedCount: TextView? = itemView.findViewById(R.id.respondedCount)
}
