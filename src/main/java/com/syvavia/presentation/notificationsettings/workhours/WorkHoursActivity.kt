/*
 * Hosts WorkHoursFragment and lets that fragment drive a delete action in the toolbar through the
 * WorkHoursToolbar.Controller calls. The fragment chooses whether the delete item is shown and
 * whether taps on it count. A counted tap swaps the item for a progress view and calls the
 * fragment's OnDeleteButtonClick. resetDeleteButtonState rebuilds the menu, which puts the normal
 * delete view back.
 */
package com.syvavia.presentation.notificationsettings.workhours

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.syvavia.eko.Activities.BaseActivityV2
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ActivityWorkHoursBinding

class WorkHoursActivity : BaseActivityV2<ActivityWorkHoursBinding>(),
    WorkHoursToolbar.Controller {
    /**
     * The fragment enables this gate through setDeleteButtonEnable; while it is false, taps on
     * delete do nothing.
     */
    private var shouldDetectButtonClick = false
    private var toolbarClickListener: WorkHoursToolbar.ClickListener? = null
    private var menuItem: MenuItem? = null
    private var shouldDisplayDeleteButton = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the fragment manager restores the fragment by itself, and
        // onAttachFragment wires it up again.
        if (savedInstanceState == null) {
            val fragment = getFragment()
            attachFragment(fragment)
        }
        setToolbar()
    }

    /**
     * Runs for the restored fragment as well, so the controller and click listener stay correct
     * after recreation.
     */
    override fun onAttachFragment(fragment: Fragment) {
        (fragment as? WorkHoursFragment)?.setToolBarController(this)
        (fragment as? WorkHoursFragment)?.let { toolbarClickListener = it }
        super.onAttachFragment(fragment)
    }

    override fun getViewBinding(): ActivityWorkHoursBinding {
        return ActivityWorkHoursBinding.inflate(layoutInflater)
    }

    /**
     * Runs again after every invalidateOptionsMenu, and omits the delete item entirely when it is
     * hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (shouldDisplayDeleteButton) {
            menuInflater.inflate(R.menu.menu_notification_work_hours_settings, menu)
            binding.toolbar.colorizeIcons()

            menuItem = menu.findItem(R.id.action_delete)
            menuItem?.setActionView(R.layout.view_delete_notification_work_hours_settings)

            val actionView = menuItem?.actionView
            // A custom action view does not trigger onOptionsItemSelected on its own, so this
            // listener forwards the click there.
            actionView?.setOnClickListener {
                onOptionsItemSelected(menuItem!!)
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete && shouldDetectButtonClick) {
            // The progress view stays until the menu is rebuilt, for example by
            // resetDeleteButtonState.
            item.setActionView(R.layout.view_option_menu_action_progress)
            toolbarClickListener?.OnDeleteButtonClick()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun setDeleteButtonVisibility(isVisible: Boolean) {
        this.shouldDisplayDeleteButton = isVisible
        // Causes onCreateOptionsMenu to run again, so the new visibility takes effect.
        invalidateOptionsMenu()
    }

    override fun setDeleteButtonEnable(isEnable: Boolean) {
        // The menu is not rebuilt here; the flag is only checked on the next tap.
        this.shouldDetectButtonClick = isEnable
    }

    override fun resetDeleteButtonState() {
        invalidateOptionsMenu()
    }

    private fun attachFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .add(R.id.frame_layout, fragment)
            .commit()
    }

    private fun getFragment(): Fragment {
        val fragment = WorkHoursFragment()
        // Set before the fragment is attached, so the listener is in place even before
        // onAttachFragment runs.
        toolbarClickListener = fragment
        return fragment
    }

    private fun setToolbar() {
        // Requires the base activity to have installed an action bar by now; otherwise this
        // throws.
        this.supportActionBar!!.setHomeButtonEnabled(true)
        this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.colorizeIcons()
        supportActionBar?.title = getString(R.string.work_hours_title)
    }

    override fun getActivityLayoutRes(): Int = R.layout.activity_work_hours
}
