package com.syvavia.workflow.presentation.callback

import com.syvavia.workflow.extendsions.model.workflowdirectory.WorkflowDirectoryDataModel

/**
 * What the user/group picker list asks its screen: the selection state and the search keyword,
 * and what it reports: taps on rows, group avatars and "show more".
 */
interface DelegateUserCallback {

  fun isSelected(entity: WorkflowDirectoryDataModel): Boolean

  fun isSingleUser(): Boolean

  fun onUserSelected(entity: WorkflowDirectoryDataModel, isSelected: Boolean)

  /** A group's avatar was tapped: show its members. */
  fun onOpenWorkflowUser(groupId: String, groupName: String)

  fun onShowMoreClicked()

  /** The text typed into the search field, highlighted in the rows. */
  fun getKeyword(): String
}
