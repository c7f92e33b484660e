package com.syvavia.presentation.checkin.intro

import android.app.Application

/**
 * The injection scope of the intro. DaggerCheckInIntroScope_Component (in the tree) implements the
 * component; the module builds the presenter.
 */
class CheckInIntroScope {

  interface Component {
    fun inject(fragment: CheckInIntroFragment)

    interface Factory {
      fun create(application: Application, view: CheckInIntroContract.View): Component
    }
  }

  class Module {
    fun presenter(view: CheckInIntroContract.View, domain: CheckInIntroDomain): CheckInIntroContract.Presenter =
      CheckInIntroPresenter(view, domain)
  }
}
