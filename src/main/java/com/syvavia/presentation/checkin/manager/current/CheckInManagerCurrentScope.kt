/*
 * Declares the component, whose factory takes the application and the view, and a module that
 * builds the presenter from that view and the presenter's Domain.
 */
package com.syvavia.presentation.checkin.manager.current

import android.app.Application

/**
 * The injection scope of the current-manager screen (DaggerCheckInManagerCurrentScope_Component
 * implements the component).
 */
class CheckInManagerCurrentScope {

  interface Component {
    fun inject(activity: CheckInManagerCurrentActivity)

    interface Factory {
      fun create(application: Application, view: CheckInManagerCurrentContract.View): Component
    }
  }

  class Module {
    fun presenter(
      view: CheckInManagerCurrentContract.View,
      domain: CheckInManagerCurrentPresenter.Domain
    ): CheckInManagerCurrentContract.Presenter = CheckInManagerCurrentPresenter(view, domain)
  }
}
