/*
 * Sets up the check-in menu from its view binding; each row starts one screen. The unread dot
 * comes from a launch extra that getIntent sets. The notification layout and its text both open
 * the notifications through one method, which also hides the dot; the extra is read again only
 * when the activity is created.
 */
package com.syvavia.presentation.checkin.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.syvavia.eko.R
import com.syvavia.eko.databinding.FragmentCheckInMenuBinding
import com.syvavia.presentation.checkin.common.CheckInActivity
import com.syvavia.presentation.checkin.log.my.CheckInLogMyActivity
import com.syvavia.presentation.checkin.notifications.CheckInNotificationsActivity
import com.syvavia.presentation.checkin.reports.CheckInDirectReportActivity
import com.syvavia.presentation.checkin.sharing.CheckInSharingActivity

/**
 * The check-in menu: my logs, sharing (managers and direct reports), notifications (with the
 * unread dot) and report export (through the direct reports, whose logs are exported).
 */
class CheckInMenuActivity : CheckInActivity<FragmentCheckInMenuBinding>() {


  override fun activityTitle(): String = getString(R.string.check_in_tabbar)

  override fun getViewBinding(): FragmentCheckInMenuBinding =
    FragmentCheckInMenuBinding.inflate(layoutInflater)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Stays hidden when the activity was started without the extra.
    binding.unreadNotification.visibility =
      if (intent.getBooleanExtra(EXTRA_HAS_UNREAD, false)) View.VISIBLE else View.GONE
    binding.myLogsMenuTextview.setOnClickListener { startActivity(CheckInLogMyActivity.getIntent(this)) }
    binding.checkInSharingMenuTextview.setOnClickListener { startActivity(CheckInSharingActivity.getIntent(this)) }
    binding.checkInNotificationLayout.setOnClickListener { openNotifications() }
    binding.checkInNotificationsMenuTextview.setOnClickListener { openNotifications() }
    // Export goes through the direct reports screen instead of opening an export screen directly.
    binding.checkInExportLogsMenuTextview.setOnClickListener { startActivity(Intent(this, CheckInDirectReportActivity::class.java)) }
  }

  private fun openNotifications() {
    binding.unreadNotification.visibility = View.GONE
    startActivity(CheckInNotificationsActivity.getIntent(this))
  }

  companion object {
    private const val EXTRA_HAS_UNREAD = "check_in_menu.has_unread_notifications"

    fun getIntent(context: Context, hasUnreadNotifications: Boolean): Intent =
      Intent(context, CheckInMenuActivity::class.java).putExtra(EXTRA_HAS_UNREAD, hasUnreadNotifications)
  }
}
