/*
 * Pairs a component, built from the application and the list's view, with a module that turns that
 * view and the presenter's Domain into the list presenter.
 */
package com.syvavia.presentation.checkin.manager.list

import android.app.Application

/**
 * The injection scope of the sharing lists (DaggerCheckInManagerListScope_Component implements
 * the component).
 */
class CheckInManagerListScope {

  interface Component {
    fun inject(fragment: CheckInShareUserListFragment)

    interface Factory {
      fun create(application: Application, view: CheckInShareUserListContract.View): Component
    }
  }

  class Module {
    fun presenter(
      view: CheckInShareUserListContract.View,
      domain: CheckInShareUserListPresenter.Domain
    ): CheckInShareUserListContract.Presenter = CheckInShareUserListPresenter(view, domain)
  }
}
