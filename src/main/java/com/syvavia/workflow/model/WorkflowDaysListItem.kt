package com.syvavia.workflow.model

import androidx.databinding.ObservableField

/**
 * A day button of the weekly repeat row. text is the server's day name, label the name shown;
 * isSelected is observed by the row's binding.
 */
class WorkflowDaysListItem(
  val text: String,
  val label: String,
  var isSelected: ObservableField<Boolean> = ObservableField(false)
)
