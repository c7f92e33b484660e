/*
 * Builds the contact picker intent with chainable setters, each of which writes one extra and
 * returns this; the companion getters read those extras back. Missing extras read as an empty
 * string, false or an empty list, except the minimum requirement, which stays null. The
 * selected-user list has its own key, written by putUsers and read by getSelectedUsers, so the
 * same helpers can carry either preselected or returned users.
 */
package com.syvavia.workflow.presentation.activity.Intent

import android.content.Context
import android.content.Intent

import com.syvavia.workflow.presentation.activity.WorkflowContactActivity

/**
 * Opens the contact picker for a workflow input: which input, single or multiple choice, the
 * title, the minimum the input requires, and the users already picked.
 */
class WorkflowContactIntent(context: Context) : Intent(context, WorkflowContactActivity::class.java) {

  fun setInputId(inputId: String): WorkflowContactIntent = apply { putExtra(EXTRA_INPUT_ID, inputId) }

  fun setSingleUser(isSingleUser: Boolean): WorkflowContactIntent = apply { putExtra(EXTRA_SINGLE_USER, isSingleUser) }

  fun setTextLabel(textLabel: String): WorkflowContactIntent = apply { putExtra(EXTRA_TEXT_LABEL, textLabel) }

  /**
   * Takes a nullable String. A null is stored as the extra and reads back as null from
   * getMinUserRequire.
   */
  fun setMinUserRequire(userRequire: String?): WorkflowContactIntent = apply { putExtra(EXTRA_MIN_USER_REQUIRE, userRequire) }

  companion object {
    private const val EXTRA_INPUT_ID = "workflow.contact.inputId"
    private const val EXTRA_SINGLE_USER = "workflow.contact.singleUser"
    private const val EXTRA_TEXT_LABEL = "workflow.contact.textLabel"
    private const val EXTRA_MIN_USER_REQUIRE = "workflow.contact.minUserRequire"
    private const val EXTRA_SELECTED_USERS = "workflow.contact.selectedUsers"

    fun putUsers(intent: Intent, userIds: ArrayList<String>) {
      intent.putStringArrayListExtra(EXTRA_SELECTED_USERS, userIds)
    }

    fun getSelectedUsers(intent: Intent): ArrayList<String> =
      intent.getStringArrayListExtra(EXTRA_SELECTED_USERS) ?: arrayListOf()

    fun getInputId(intent: Intent): String = intent.getStringExtra(EXTRA_INPUT_ID) ?: ""

    fun isSingleUser(intent: Intent): Boolean = intent.getBooleanExtra(EXTRA_SINGLE_USER, false)

    fun getTextLabel(intent: Intent): String = intent.getStringExtra(EXTRA_TEXT_LABEL) ?: ""

    fun getMinUserRequire(intent: Intent): String? = intent.getStringExtra(EXTRA_MIN_USER_REQUIRE)
  }
}
