/*
 * Adapts the shared user picker to workflow inputs. The arguments built by newInstance choose
 * single or multiple selection, preselect the earlier ids and pass a minimum-count value to the
 * presenter. Results go to the SelectorCallback set from outside, only through deliver. The
 * delivered flag lets the callback hear at most once: a selection, or a cancel from onDestroy if
 * nothing was delivered before.
 */
package com.syvavia.presentation.workflow

import android.os.Bundle
import android.view.View

import com.syvavia.contacts.model.ContactDB
import com.syvavia.eko.R
import com.syvavia.presentation.userpicker.UserPickerFragment
import com.syvavia.workflow.extendsions.model.ContactSelectionResult
import com.syvavia.workflow.userpicker.SelectorCallback

/**
 * The contact picker of workflow inputs. Single choice reports the tapped user at once; multiple
 * choice reports the selection when "done" is tapped. Leaving the picker otherwise reports a
 * cancel. The users picked before are preselected.
 */
class WorkflowUserPickerFragment : UserPickerFragment() {

  private var selectorCallback: SelectorCallback? = null
  /**
   * Set by the first report, whether selection or cancel, so a later tap or destroy reports
   * nothing more.
   */
  private var delivered = false

  fun setSelectorCallback(callback: SelectorCallback) {
    selectorCallback = callback
  }

  private val isSingleUser: Boolean
    get() = arguments?.getBoolean(ARG_SINGLE_USER, false) ?: false

  override fun onCreate(savedInstanceState: Bundle?) {
    // The settings and preselected ids are written before super.onCreate runs, so they are already
    // in place for the base class. retainInstance keeps the fragment, its callback and flag across
    // configuration changes, so onDestroy, and with it a cancel, is not reached on rotation.
    retainInstance = true
    settings.multipleSelection = !isSingleUser
    arguments?.getStringArrayList(ARG_SELECTED_USERS)?.let { getSelectedIds().addAll(it) }
    super.onCreate(savedInstanceState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // newInstance always stores a string, so an empty one is the case that skips the presenter
    // check.
    arguments?.getString(ARG_USER_REQUIRE)?.takeIf { it.isNotEmpty() }?.let {
      pickerPresenter.onCheckValueOfMinNumOfUsersRequired(it)
    }
    // If the layout has no submit view, nothing is wired. The ids are copied, so later changes to
    // the selection don't reach the result already sent.
    view.findViewById<View>(R.id.submit)?.setOnClickListener {
      deliver(ArrayList(getSelectedIds()))
    }
  }

  override fun onContactSelected(contact: ContactDB) {
    super.onContactSelected(contact)
    // In single mode the tap is reported at once as a one-element list; in multiple mode only the
    // base class handles it.
    if (isSingleUser) {
      deliver(arrayListOf(contact._id))
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Destroyed without a prior deliver counts as a cancel; the flag is set first so a late
    // deliver is ignored.
    if (!delivered) {
      delivered = true
      selectorCallback?.onCancel()
    }
  }

  private fun deliver(ids: ArrayList<String>) {
    if (delivered) return
    delivered = true
    selectorCallback?.onSelected(ContactSelectionResult(ids))
  }

  companion object {
    private const val ARG_SINGLE_USER = "workflow.picker.singleUser"
    private const val ARG_SELECTED_USERS = "workflow.picker.selectedUsers"
    private const val ARG_USER_REQUIRE = "workflow.picker.userRequire"

    fun newInstance(isSingleUser: Boolean, selectedUser: ArrayList<String>, userRequire: String): WorkflowUserPickerFragment =
      WorkflowUserPickerFragment().apply {
        arguments = Bundle().apply {
          putBoolean(ARG_SINGLE_USER, isSingleUser)
          putStringArrayList(ARG_SELECTED_USERS, selectedUser)
          putString(ARG_USER_REQUIRE, userRequire)
        }
      }
  }
}
