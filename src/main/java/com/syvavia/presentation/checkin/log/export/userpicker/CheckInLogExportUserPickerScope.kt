package com.syvavia.presentation.checkin.log.export.userpicker

import android.app.Application

/**
 * The injection scope of the export's user picker
 * (DaggerCheckInLogExportUserPickerScope_Component implements the component).
 */
internal interface CheckInLogExportUserPickerScope {

  interface Component {
    fun inject(fragment: CheckInLogExportUserPickerFragment)

    interface Factory {
      fun create(application: Application): Component
    }
  }
}
