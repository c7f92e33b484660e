/*
 * Puts the notifications fragment into the shared check-in frame under the general notifications
 * title; the companion builds its launch intent.
 */
package com.syvavia.presentation.checkin.notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.syvavia.eko.R
import com.syvavia.eko.databinding.ActivityCheckInBinding
import com.syvavia.presentation.checkin.common.CheckInActivity

/**
 * Hosts the check-in notifications.
 */
class CheckInNotificationsActivity : CheckInActivity<ActivityCheckInBinding>() {

  override fun activityTitle(): String = getString(R.string.general_notifications)

  override fun getViewBinding(): ActivityCheckInBinding = ActivityCheckInBinding.inflate(layoutInflater)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Skipped after recreation, when the restored fragment is already attached, so it isn't added
    // twice.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction()
        .add(R.id.frame_layout, CheckInNotificationsFragment())
        .commit()
    }
  }

  companion object {
    fun getIntent(context: Context): Intent = Intent(context, CheckInNotificationsActivity::class.java)
  }
}
