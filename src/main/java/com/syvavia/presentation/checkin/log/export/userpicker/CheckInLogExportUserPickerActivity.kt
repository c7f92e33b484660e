/*
 * Hosts the export's user picker fragment in the shared check-in frame, titled with the direct
 * report tab's label; callers build the launch intent through the companion.
 */
package com.syvavia.presentation.checkin.log.export.userpicker

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.syvavia.eko.R
import com.syvavia.eko.databinding.ActivityCheckInBinding
import com.syvavia.presentation.checkin.common.CheckInActivity

/**
 * Picks the people to export check-ins of; the result (extra "CheckInLogExportUserPickerActivity")
 * is a CheckInLogExportUserPickerResult.
 */
class CheckInLogExportUserPickerActivity : CheckInActivity<ActivityCheckInBinding>() {

  override fun activityTitle(): String = getString(R.string.check_in_direct_report_tabbar)

  override fun getViewBinding(): ActivityCheckInBinding = ActivityCheckInBinding.inflate(layoutInflater)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Only on a fresh start: after recreation the fragment manager restores the picker itself, and
    // adding it again would stack a second copy.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction()
        .add(R.id.frame_layout, CheckInLogExportUserPickerFragment())
        .commit()
    }
  }

  companion object {
    fun newInstance(context: Context): Intent = Intent(context, CheckInLogExportUserPickerActivity::class.java)
  }
}
