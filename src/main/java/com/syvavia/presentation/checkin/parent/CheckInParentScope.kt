package com.syvavia.presentation.checkin.parent

import android.app.Application

/**
 * The injection scope of the check-in tab (DaggerCheckInParentScope_Component implements the
 * component).
 */
class CheckInParentScope {

  interface Component {
    fun inject(fragment: CheckInParentFragment)

    interface Factory {
      fun create(view: CheckInParentContract.View, application: Application): Component
    }
  }

  class Module {
    fun presenter(view: CheckInParentContract.View, domain: CheckInParentPresenter.Domain): CheckInParentContract.Presenter =
      CheckInParentPresenter(view, domain)
  }
}
