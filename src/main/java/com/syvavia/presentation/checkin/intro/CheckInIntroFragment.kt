/*
 * Intro screen for check-in that asks for location permissions, plus external storage writing
 * below Android 11, before letting the user continue. When the view is created it checks those
 * permissions. If all are granted, the presenter chooses the next screen at once. Otherwise the
 * presenter loads the user's name into the title and waits for the button, which requests the
 * permissions. The result either advances or shows a snackbar pointing to the app settings.
 * presenter is a lateinit filled by injectDependencies, which must therefore run before
 * onViewCreated. Each resume starts the presenter's sync calls, and screen changes go through the
 * parent fragment's ParentFunction.
 */
package com.syvavia.presentation.checkin.intro

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.View
import androidx.core.content.ContextCompat
import com.syvavia.App.Eko
import com.syvavia.App.EkoFragmentV2
import com.syvavia.eko.R
import com.syvavia.presentation.checkin.dashboard.fragment.CheckInDashboardFragment
import com.syvavia.presentation.checkin.manager.notchosen.CheckInManagerNotChosenFirstTimeFragment
import com.syvavia.presentation.checkin.parent.CheckInParentContract
import com.google.android.material.snackbar.Snackbar
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent
import androidx.fragment.app.Fragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_check_in_intro.*

class CheckInIntroFragment : EkoFragmentV2(), CheckInIntroContract.View {

    @Inject
    lateinit var presenter: CheckInIntroContract.Presenter

    override fun getFragmentLayoutRes() = R.layout.fragment_check_in_intro

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        goToNextScreenWhenPermissionsGranted()
        setUpViews()
    }

    override fun injectDependencies() {
        DaggerCheckInIntroScope_Component.factory()
            .create(requireActivity().application, this)
            .inject(this)
    }

    override fun onResume() {
        super.onResume()
        presenter.syncManager()
        presenter.syncDirectReports()
    }

    override fun onRequestPermissionsResult(
        rc: Int,
        perms: Array<out String>,
        grants: IntArray
    ) {
        super.onRequestPermissionsResult(rc, perms, grants)
        // Every requested permission must be granted to move on. A partial grant is handled
        // exactly like a denial.
        if (grants.allGranted()) {
            presenter.goToNextScreen()
        } else {
            showPermissionDeniedFeedback()
        }
    }

    // The fragment itself is the lifecycle provider, so the presenter's untilLifecycleEnd
    // subscriptions end with this fragment.
    override fun getProvider(): LifecycleProvider<FragmentEvent> = this

    override fun setUsername(userName: String) {
        title.text = getString(R.string.check_in_intro_title, userName)
    }

    override fun resetNextButton() {
        // Posted to the UI thread so that the presenter can call this from any thread. If the
        // fragment has no activity, the reset is dropped.
        activity?.runOnUiThread {
            next.reset()
        }
    }

    // The action opens the system details page for this app, where the user can grant the
    // permissions by hand.
    override fun showPermissionDeniedFeedback() {
        Snackbar.make(container, getString(R.string.check_in_intro_alert_change_permission_settings_message), Snackbar.LENGTH_LONG)
            .setAction(R.string.check_in_intro_alert_change_permission_settings_button) {
                goToAppSettings()
            }
            .show()
    }

    override fun goToCheckInDashBoard() {
        navigateToFragment(CheckInDashboardFragment())
    }

    override fun goToManagerSelection() {
        navigateToFragment(CheckInManagerNotChosenFirstTimeFragment())
    }

    // An empty result (the request was interrupted or cancelled) grants nothing.
    private fun IntArray.allGranted(): Boolean = isNotEmpty() && asList().all { it == PackageManager.PERMISSION_GRANTED }

    // Navigation silently does nothing when the parent does not implement ParentFunction.
    private fun navigateToFragment(fragment: Fragment) {
        (parentFragment as? CheckInParentContract.ParentFunction)?.replaceChildFragment(fragment)
    }

    private fun setUpViews() {
        applyThemeColors()
        next.setOnClickListener { requestPermissions() }
    }

    private fun applyThemeColors() {
        next.setText(getString(R.string.check_in_intro_button_allow_location_access).uppercase())
    }

    private fun goToAppSettings() {
        Intent().apply {
            action = ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", Eko.get().packageName, null)
            // If the fragment is detached, context is null and no settings screen opens.
            context?.startActivity(this)
        }
    }

    private fun goToNextScreenWhenPermissionsGranted() {
        if (hasPermissions()) {
            presenter.goToNextScreen()
        } else {
            presenter.getUserName()
        }
    }

    private fun requestPermissions() {
        // The framework reports the outcome to onRequestPermissionsResult.
        requestPermissions(permissions(), 1234)
    }

    private fun hasPermissions(): Boolean = permissions().all {
        ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
    }

    // hasPermissions and the request share this list, so they always agree. For example, API 29
    // yields three permissions, while API 30 and above yields only the two location ones.
    private fun permissions(): Array<String> = mutableListOf<String>().apply {
        add(Manifest.permission.ACCESS_COARSE_LOCATION)
        add(Manifest.permission.ACCESS_FINE_LOCATION)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }.toTypedArray()
}
