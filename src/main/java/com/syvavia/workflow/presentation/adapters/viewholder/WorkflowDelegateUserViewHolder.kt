package com.syvavia.workflow.presentation.adapters.viewholder

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvavia.workflow.R
import com.syvavia.workflow.presentation.customview.WorkflowAvatarView

/**
 * A user or group row of the picker (item_workflow_select_user).
 */
class WorkflowDelegateUserViewHolder(view: View) : RecyclerView.ViewHolder(view) {

  /** The whole row; tapping it toggles the selection. */
  val parent: View = view.findViewById(R.id.workflow_select_user_container) ?: view

  val avatarView: WorkflowAvatarView = view.findViewById(R.id.workflow_select_user_avatar)

  val userNameTextView: TextView = view.findViewById(R.id.workflow_select_user_name_textview)

  /** A group's member count; hidden for users. */
  val titleTextView: TextView = view.findViewById(R.id.workflow_select_user_title_textview)

  val checkBox: CheckBox = view.findViewById(R.id.workflow_select_user_checkbox)
}
