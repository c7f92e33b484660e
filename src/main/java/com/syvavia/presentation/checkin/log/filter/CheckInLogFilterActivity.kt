/*
 * Hosts the check-in log filter screen. The starting filter comes in as an Intent extra. It is
 * copied into the arguments of a CheckInLogFilterFragment attached to the frame layout, and that
 * fragment does the editing. The toolbar reset item calls the fragment's resetFilter. The fragment
 * reports through Callback whether any filter is active, and the reset title is tinted with the
 * action color or neutral gray to match. The companion intent, the fragment arguments and the
 * fragment's result Intent all use the key "CheckInLogFilter".
 */
package com.syvavia.presentation.checkin.log.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.syvavia.eko.R
import com.syvavia.eko.Utils.Drawables
import com.syvavia.eko.databinding.ActivityCheckInBinding
import com.syvavia.presentation.checkin.common.CheckInActivity
import com.syvavia.util.Colors

class CheckInLogFilterActivity : CheckInActivity<ActivityCheckInBinding>(),
    CheckInLogFilterFragment.Callback {

    override fun getActivityLayoutRes(): Int = R.layout.activity_check_in

    override fun getViewBinding(): ActivityCheckInBinding =
        ActivityCheckInBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and adding another would stack a second one in the same frame.
        if (savedInstanceState == null) attachFragment(fragment())
    }

    override fun activityTitle(): String =
        getString(R.string.task_general_filter_by)

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_check_in_log_filter, menu)
        // Kept so later active-filter callbacks can recolor the item. It stays null until the menu
        // is created, so callbacks before that change nothing.
        actionResetMenu = menu?.findItem(R.id.action_log_filter_reset)
        setActionMenuColor(false)
        return true
    }

    var actionResetMenu: MenuItem? = null

    private fun setActionMenuColor(active: Boolean) {
        actionResetMenu?.apply {
            title?.let {
                title = Drawables.applyTintColorToCharSequence(it, getResetMenuColor(active))
            }
        }
    }

    private fun getResetMenuColor(active: Boolean): Int =
        if (active) Colors.action()
        else ContextCompat.getColor(this, R.color.neutral_gray_6)

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_log_filter_reset -> {
                // Passes the request to the fragment's resetFilter, and the screen stays open.
                onSaveRequested()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    private fun attachFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .add(R.id.frame_layout, fragment)
            .commit()
    }

    private fun activeFragment(): CheckInLogFilterFragment? =
        supportFragmentManager
            .findFragmentById(R.id.frame_layout) as? CheckInLogFilterFragment

    private fun intentFilter(): CheckInLogFilter? =
        intent.getParcelableExtra("CheckInLogFilter")

    private fun fragment(): Fragment =
        CheckInLogFilterFragment().apply {
            arguments = Bundle().apply {
                // This is null when the intent lacks the extra, for example when the activity is
                // started from the fragment's companion intent(); the fragment then falls back to
                // an empty filter.
                putParcelable("CheckInLogFilter", intentFilter())
            }
        }

    private fun onSaveRequested() {
        activeFragment()?.resetFilter()
    }

    override fun onActiveFiltersChanged(hasActiveFilters: Boolean) {
        setActionMenuColor(hasActiveFilters)
    }

    companion object {

        fun intent(context: Context, activeFilter: CheckInLogFilter): Intent {
            return Intent(context, CheckInLogFilterActivity::class.java).apply {
                putExtra("CheckInLogFilter", activeFilter)
            }
        }
    }
}
