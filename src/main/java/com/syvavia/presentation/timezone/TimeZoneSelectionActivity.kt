/*
 * Hosts the time zone picker: onCreate sets up a toolbar whose exit icon finishes the activity,
 * then adds a TimeZoneSelectionFragment to the frame layout, but only on a fresh start. Callers
 * build the launch intent with getIntent, which stores the current zone ID under a key string
 * identical to the one getFragment reads back, so the fragment receives that ID as an argument.
 * The chosen zone travels back to the caller as the activity result, which the fragment sets.
 */
package com.syvavia.presentation.timezone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.syvavia.eko.Activities.BaseActivityV2
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ActivityTimeZoneSelectionBinding

class TimeZoneSelectionActivity : BaseActivityV2<ActivityTimeZoneSelectionBinding>() {

    companion object {
        const val SELECTED_TIME_ZONE = "selectedTimeZone"

        fun getIntent(context: Context, selectedTimeZoneId: String): Intent {
            val intent = Intent(context, TimeZoneSelectionActivity::class.java)
            intent.putExtra(TimeZoneSelectionFragment.SELECTED_TIME_ZONE, selectedTimeZoneId)
            return intent
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbar()

        // After a recreation the fragment manager restores the existing fragment, so adding
        // another here would stack a second copy in the frame.
        if (savedInstanceState == null) {
            attachFragment(getFragment())
        }
    }

    private fun attachFragment(fragment: Fragment) {
        supportFragmentManager
                .beginTransaction()
                .add(R.id.frame_layout, fragment)
                .commit()
    }

    private fun getFragment(): Fragment {
        // Without the extra the fragment starts with no preselected zone, and an extra that is
        // present but null becomes an empty ID.
        return if (intent.hasExtra(SELECTED_TIME_ZONE)) {
            val selectedTimeZoneId = intent.getStringExtra(SELECTED_TIME_ZONE) ?: ""

            TimeZoneSelectionFragment.newInstance(selectedTimeZoneId)
        } else {
            TimeZoneSelectionFragment()
        }
    }

    override fun getActivityLayoutRes(): Int {
        return R.layout.activity_time_zone_selection
    }

    override fun getViewBinding(): ActivityTimeZoneSelectionBinding {
        return ActivityTimeZoneSelectionBinding.inflate(layoutInflater)
    }

    private fun setToolbar() {
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.toolbar.setNavigationIcon(R.drawable.ic_exit)
        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.toolbar.colorizeIcons()

        supportActionBar?.title = getString(R.string.time_zone_title)
    }
}
