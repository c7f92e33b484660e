/*
 * Inflates the intro layout and wires two buttons: one opens the manager picker, the other swaps
 * this fragment for the dashboard through the parent fragment. The pickerOpened flag links them:
 * once the picker has been started, the next resume moves on to the dashboard, whether or not
 * managers were saved.
 */
package com.syvavia.presentation.checkin.manager.notchosen

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.syvavia.eko.databinding.FragmentCheckInManagerIntroBinding
import com.syvavia.presentation.checkin.dashboard.fragment.CheckInDashboardFragment
import com.syvavia.presentation.checkin.manager.picker.activity.CheckInManagerPickerActivity
import com.syvavia.presentation.checkin.parent.CheckInParentContract

/**
 * Shown when the user has no manager yet: choose managers to share check-ins with, or skip to the
 * dashboard. After choosing, the dashboard follows too.
 */
class CheckInManagerNotChosenFirstTimeFragment : Fragment() {

  private var binding: FragmentCheckInManagerIntroBinding? = null
  /**
   * Not kept in the saved state, so it starts as false again whenever the fragment is recreated.
   */
  private var pickerOpened = false

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    FragmentCheckInManagerIntroBinding.inflate(inflater, container, false).also { binding = it }.root

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.submitButton?.setOnClickListener {
      pickerOpened = true
      startActivity(Intent(requireContext(), CheckInManagerPickerActivity::class.java))
    }
    binding?.buttonSkip?.setOnClickListener { goToDashboard() }
  }

  override fun onResume() {
    super.onResume()
    if (pickerOpened) goToDashboard()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  /**
   * Does nothing when the parent fragment doesn't implement ParentFunction.
   */
  private fun goToDashboard() {
    (parentFragment as? CheckInParentContract.ParentFunction)?.replaceChildFragment(CheckInDashboardFragment())
  }
}
