package com.syvavia.presentation.checkin.reports

import android.app.Application

/**
 * The injection scope of the direct report list (DaggerCheckInDirectReportListScope_Component
 * implements the component).
 */
class CheckInDirectReportListScope {

  interface Component {
    fun inject(fragment: CheckInDirectReportListFragment)

    interface Factory {
      fun create(application: Application, view: CheckInDirectReportListContract.View): Component
    }
  }

  class Module {
    fun presenter(
      view: CheckInDirectReportListContract.View,
      domain: CheckInDirectReportListPresenter.Domain
    ): CheckInDirectReportListContract.Presenter = CheckInDirectReportListPresenter(view, domain)
  }
}
