package com.syvavia.presentation.checkin.notifications

import android.app.Application

/**
 * The injection scope of the notifications (DaggerCheckInNotificationsScope_Component implements
 * the component).
 */
class CheckInNotificationsScope {

  interface Component {
    fun inject(fragment: CheckInNotificationsFragment)

    interface Factory {
      fun create(application: Application, view: CheckInNotificationsContract.View): Component
    }
  }

  class Module {
    fun presenter(
      view: CheckInNotificationsContract.View,
      domain: CheckInNotificationsPresenter.Domain
    ): CheckInNotificationsContract.Presenter = CheckInNotificationsPresenter(view, domain)
  }
}
