package com.syvavia.presentation.checkin.log.export

import android.app.Application

/**
 * The injection scope of the report export (DaggerCheckInLogExportScope_Component implements the
 * component).
 */
interface CheckInLogExportScope {

  interface Component {
    fun inject(activity: CheckInLogExportActivity)

    interface Factory {
      fun create(application: Application): Component
    }
  }
}
