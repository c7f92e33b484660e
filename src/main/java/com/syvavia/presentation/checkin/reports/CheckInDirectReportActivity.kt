package com.syvavia.presentation.checkin.reports

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.syvavia.eko.R
import com.syvavia.eko.Utils.Drawables
import com.syvavia.eko.databinding.ActivityCheckInBinding
import com.syvavia.presentation.checkin.common.CheckInActivity
import com.syvavia.presentation.checkin.log.export.CheckInLogExportActivity
import com.syvavia.util.Colors

class CheckInDirectReportActivity : CheckInActivity<ActivityCheckInBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            attachFragment(getFragment())
        }
    }

    override fun activityTitle(): String {
        return getString(R.string.check_in_direct_report_tabbar)
    }

    override fun getViewBinding(): ActivityCheckInBinding {
        return ActivityCheckInBinding.inflate(layoutInflater)
    }

    override fun getActivityLayoutRes(): Int {
        return R.layout.activity_check_in
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_check_in_direct_report, menu)
        menu?.findItem(R.id.action_export)?.let {
            it.icon?.let { icon -> Drawables.applyTintColor(icon, Colors.action()) }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_export -> {
                startActivity(CheckInLogExportActivity.newInstance(this))
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    private fun attachFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(R.id.frame_layout, fragment)
            .commit()
    }

    private fun getFragment(): Fragment {
        return CheckInDirectReportListFragment()
    }
}
