package com.syvavia.workflow.presentation.activity.Intent

import android.content.Intent

/**
 * The result of the contact picker: the picked user ids, the input they are for and whether the
 * input takes a single user.
 */
object WorkflowDelegateUserIntent {

  private const val EXTRA_USERS = "workflow.delegate.users"
  private const val EXTRA_INPUT_ID = "workflow.delegate.inputId"
  private const val EXTRA_IS_SINGLE = "workflow.delegate.isSingle"

  fun putUsers(intent: Intent, userIds: ArrayList<String>) {
    intent.putStringArrayListExtra(EXTRA_USERS, userIds)
  }

  fun getSelectedUsers(intent: Intent): ArrayList<String> =
    intent.getStringArrayListExtra(EXTRA_USERS) ?: arrayListOf()

  fun putInputId(intent: Intent, inputId: String) {
    intent.putExtra(EXTRA_INPUT_ID, inputId)
  }

  fun getInputId(intent: Intent): String = intent.getStringExtra(EXTRA_INPUT_ID) ?: ""

  fun putIsSingle(intent: Intent, isSingle: Boolean) {
    intent.putExtra(EXTRA_IS_SINGLE, isSingle)
  }

  fun isSingle(intent: Intent): Boolean = intent.getBooleanExtra(EXTRA_IS_SINGLE, false)
}
