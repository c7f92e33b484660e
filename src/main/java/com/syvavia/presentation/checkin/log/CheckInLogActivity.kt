package com.syvavia.presentation.checkin.log

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.fragment.app.Fragment

import com.syvavia.eko.R
import com.syvavia.eko.databinding.ActivityCheckInBinding
import com.syvavia.presentation.checkin.common.CheckInActivity
import com.syvavia.presentation.checkin.log.filter.CheckInLogFilter
import com.syvavia.presentation.checkin.log.filter.CheckInLogFilterActivity

/**
 * A screen of one user's check-in logs with a date filter (the filter screen's result replaces
 * the list). Subclasses say whose logs, the title and the list fragment for a filter.
 */
abstract class CheckInLogActivity : CheckInActivity<ActivityCheckInBinding>() {

  private var filter = CheckInLogFilter()

  abstract fun userId(): String

  abstract fun title(): String

  abstract fun fragment(filter: CheckInLogFilter): Fragment

  override fun activityTitle(): String = title()

  override fun getViewBinding(): ActivityCheckInBinding = ActivityCheckInBinding.inflate(layoutInflater)

  override fun getActivityLayoutRes(): Int = R.layout.activity_check_in

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    savedInstanceState?.getParcelable<CheckInLogFilter>(FILTER)?.let { filter = it }
    if (savedInstanceState == null) showFragment()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putParcelable(FILTER, filter)
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menu.add(Menu.NONE, MENU_FILTER, Menu.NONE, R.string.check_in_log_filter_title)
      .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean =
    if (item.itemId == MENU_FILTER) {
      startActivityForResult(CheckInLogFilterActivity.intent(this, filter), REQUEST_FILTER)
      true
    } else {
      super.onOptionsItemSelected(item)
    }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == REQUEST_FILTER && resultCode == Activity.RESULT_OK) {
      filter = data?.getParcelableExtra(FILTER) ?: CheckInLogFilter()
      showFragment()
    }
  }

  private fun showFragment() {
    supportFragmentManager.beginTransaction()
      .replace(R.id.frame_layout, fragment(filter))
      .commit()
  }

  private companion object {
    /** The key the filter screen and the fragments use too. */
    const val FILTER = "CheckInLogFilter"
    const val REQUEST_FILTER = 1276
    const val MENU_FILTER = 1
  }
}
