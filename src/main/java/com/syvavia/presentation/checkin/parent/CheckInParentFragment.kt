package com.syvavia.presentation.checkin.parent

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.syvavia.App.EkoFragmentV2
import com.syvavia.eko.R
import com.syvavia.feature.authorized.more.activities.MoreActivity
import com.syvavia.home.HomeActivity2
import com.syvavia.presentation.checkin.dashboard.fragment.CheckInDashboardFragment
import com.syvavia.presentation.checkin.intro.CheckInIntroFragment
import com.syvavia.presentation.checkin.menu.CheckInMenuActivity
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent
import javax.inject.Inject

class CheckInParentFragment : EkoFragmentV2(), CheckInParentContract.ParentFunction, CheckInParentContract.View {

    private var hasUnreadNotifications = false

    @Inject
    lateinit var presenter: CheckInParentContract.Presenter

    override fun getFragmentLayoutRes(): Int {
        return R.layout.fragment_check_in_parent
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_check_in, menu)
    }

    override fun onResume() {
        super.onResume()
        presenter.checkForUnreadNotifications()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_check_in_menu) {
            goToCheckInMenu()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.action_check_in_menu)
        item.setActionView(
            if (hasUnreadNotifications) {
                R.layout.view_unread_check_in_menu
            } else {
                R.layout.view_default_check_in_menu
            }
        )
        item.actionView?.setOnClickListener { onOptionsItemSelected(item) }
        colorizeIcons()
        super.onPrepareOptionsMenu(menu)
    }

    override fun injectDependencies() {
        DaggerCheckInParentScope_Component.factory()
            .create(
                view = this,
                application = requireActivity().application
            ).inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        attachFragment(savedInstanceState)
    }

    override fun setUnreadNotifications(hasUnreadNotifications: Boolean) {
        this.hasUnreadNotifications = hasUnreadNotifications
        activity?.invalidateOptionsMenu()
    }

    override val provider: LifecycleProvider<FragmentEvent>
        get() = this

    override fun replaceChildFragment(fragment: Fragment) {
        setHasOptionsMenu(fragment is CheckInDashboardFragment)
        childFragmentManager.beginTransaction()
            .replace(R.id.check_in_container, fragment)
            .commit()
    }

    override fun isEnableEnterAnimation(): Boolean {
        return true
    }

    private fun attachFragment(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            replaceChildFragment(CheckInIntroFragment())
        }
    }

    private fun colorizeIcons() {
        if (activity is HomeActivity2) {
            (activity as HomeActivity2).colorizeIcons()
        }

        if (activity is MoreActivity) {
            (activity as MoreActivity).colorizeIcons()
        }
    }

    private fun goToCheckInMenu() {
        startActivity(
            CheckInMenuActivity.getIntent(
                context = requireContext(),
                hasUnreadNotifications = hasUnreadNotifications
            )
        )
    }
}
