package com.syvavia.presentation.checkin.dashboard.fragment

import android.app.Application

import com.syvavia.checkin.repository.CheckIOModule
import com.syvavia.checkin.repository.local.core.CheckIORoomModule

import dagger.BindsInstance
import dagger.Provides

/**
 * The injection scope of the dashboard; kapt generates DaggerCheckInDashboardScope_Component.
 */
class CheckInDashboardScope {

  @dagger.Component(modules = [Module::class, CheckIOModule::class, CheckIORoomModule::class])
  interface Component {
    fun inject(fragment: CheckInDashboardFragment)

    @dagger.Component.Factory
    interface Factory {
      fun create(
        @BindsInstance application: Application,
        @BindsInstance view: CheckInDashboardContract.View
      ): Component
    }
  }

  @dagger.Module
  class Module {
    @Provides
    fun presenter(presenter: CheckInDashboardPresenter): CheckInDashboardContract.Presenter = presenter
  }
}
