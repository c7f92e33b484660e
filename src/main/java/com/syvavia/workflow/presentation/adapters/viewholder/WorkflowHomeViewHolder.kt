/*
 * Binds one workflow home list row, whose set of views depends on which of two item layouts was
 * inflated. Views common to both layouts are looked up in the constructor, then the
 * WorkflowVersionLayout argument picks which extra views to look up, and the rest stay null.
 * Binding code must pass the same version that chose the layout and must null-check the four
 * optional views it reads through their getters.
 */
package com.syvavia.workflow.presentation.adapters.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.workflow.R
import com.syvavia.workflow.presentation.enums.WorkflowVersionLayout

class WorkflowHomeViewHolder : RecyclerView.ViewHolder {
    val view: View

    fun getDuedateImageView(): ImageView? {
        return duedateImageView
    }

    fun setDuedateImageView(duedateImageView: ImageView?) {
        this.duedateImageView = duedateImageView
    }

    fun getLastActivityTextView(): TextView? {
        return lastActivityTextView
    }

    fun setLastActivityTextView(lastActivityTextView: TextView?) {
        this.lastActivityTextView = lastActivityTextView
    }

    fun getCreatedAtTextView(): TextView? {
        return createdAtTextView
    }

    fun setCreatedAtTextView(createdAtTextView: TextView?) {
        this.createdAtTextView = createdAtTextView
    }

    fun getDotDueDateTextView(): TextView? {
        return dotDueDateTextView
    }

    fun setDotDueDateTextView(dotDueDateTextView: TextView?) {
        this.dotDueDateTextView = dotDueDateTextView
    }

    var titleTextView:TextView
    var priorityImageView:ImageView
    var statusTextView:TextView?
    var statusBgImageView:ImageView
    var statusImageView:ImageView
    var subTitleTextView:TextView
    var duedateTextView:TextView
    /**
     * Found only for layout version 1 and null for every other version.
     */
    private var duedateImageView:ImageView? = null
    var creatorTextView:TextView
    var labelTextView:TextView
    var container:View
    /**
     * These three are found only for layout version 2 and stay null otherwise, so binding code has
     * to skip them for other versions.
     */
    private var lastActivityTextView: TextView? = null
    private var createdAtTextView: TextView? = null
    private var dotDueDateTextView: TextView? = null

    /**
     * Property initializers, including the null defaults above, run after the super call and
     * before this body, so the assignments below are not overwritten.
     */
    constructor(view: View, versionLayout:WorkflowVersionLayout) : super(view) {
        this.view = view
        titleTextView = view.findViewById(R.id.workflow_home_item_title_textview)
        priorityImageView = view.findViewById(R.id.workflow_home_item_priority_imageview)
        statusTextView = view.findViewById(R.id.workflow_home_item_status_textview)
        statusBgImageView = view.findViewById(R.id.workflow_home_item_dot_status_bg_imageview)
        statusImageView = view.findViewById(R.id.workflow_home_item_dot_status_imageview)
        subTitleTextView = view.findViewById(R.id.workflow_home_item_sub_title_textview)
        duedateTextView = view.findViewById(R.id.workflow_home_item_duedate_textview)
        creatorTextView = view.findViewById(R.id.workflow_home_item_creator_textview)
        labelTextView = view.findViewById(R.id.workflow_home_item_label_textview)
        container = view.findViewById(R.id.workflow_home_item_container)
        // Example: VERSION_1 sets duedateImageView and leaves lastActivityTextView,
        // createdAtTextView and dotDueDateTextView null, while VERSION_2 does the reverse. Any
        // other enum value falls to the empty branch and leaves all four null.
        when (versionLayout) {
            WorkflowVersionLayout.WORKFLOW_HOME_ITEM_LAYOUT_VERSION_1 -> {
                duedateImageView = view.findViewById(R.id.workflow_home_item_duedate_imageview)
            }
            WorkflowVersionLayout.WORKFLOW_HOME_ITEM_LAYOUT_VERSION_2 -> {
                lastActivityTextView =
                    view.findViewById(R.id.workflow_home_item_last_activity_textview)
                createdAtTextView = view.findViewById(R.id.workflow_home_item_created_at_textview)
                dotDueDateTextView = view.findViewById(R.id.workflow_home_item_dot_due_date_textview)
            }
            else -> {
            }
        }
    }
}
