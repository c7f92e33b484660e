package com.syvavia.presentation.checkin.parent

import androidx.fragment.app.Fragment

import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent

/**
 * The check-in tab: hosts the intro or the dashboard and shows the unread notifications badge.
 */
interface CheckInParentContract {

  interface View {
    val provider: LifecycleProvider<FragmentEvent>

    fun setUnreadNotifications(hasUnreadNotifications: Boolean)
  }

  interface Presenter {
    fun checkForUnreadNotifications()
  }

  /** What the child screens ask of the tab. */
  interface ParentFunction {
    fun replaceChildFragment(fragment: Fragment)
  }
}
