package com.syvavia.presentation.checkin.log

import android.app.Application

/**
 * The injection scope of the log list (DaggerCheckInLogScope_Component implements the component).
 */
class CheckInLogScope {

  interface Component {
    fun inject(fragment: CheckInLogFragment)

    interface Factory {
      fun create(application: Application, view: CheckInLogContract.View): Component
    }
  }

  class Module {
    fun presenter(view: CheckInLogContract.View, domain: CheckInLogPresenter.Domain): CheckInLogContract.Presenter =
      CheckInLogPresenter(view, domain)
  }
}
