package com.syvavia.presentation.checkin.reports

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.App.EkoFragmentV2
import com.syvavia.checkin.repository.local.entity.CheckIODirectReportUser
import com.syvavia.common.dialog.ErrorDialogFragment
import com.syvavia.common.util.Views
import com.syvavia.contacts.ContactOptionAction
import com.syvavia.contacts.model.Contact
import com.syvavia.contacts.model.ContactItemClickListener
import com.syvavia.eko.R
import com.syvavia.extension.colorizeButtonsOnShown
import com.syvavia.presentation.checkin.log.directreport.CheckInLogDirectReportActivity
import com.syvavia.util.Colors
import com.google.android.material.snackbar.Snackbar
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent
import javax.inject.Inject

class CheckInDirectReportListFragment : EkoFragmentV2(),
    CheckInDirectReportListContract.View,
    ContactItemClickListener {

    @Inject
    lateinit var presenter: CheckInDirectReportListContract.Presenter

    override fun getFragmentLayoutRes(): Int {
        return R.layout.fragment_check_in_direct_reports
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.direct_report_list).layoutManager =
            LinearLayoutManager(requireContext())
    }

    override fun onResume() {
        super.onResume()
        presenter.onViewResumed()
    }

    override fun injectDependencies() {
        DaggerCheckInDirectReportListScope_Component.factory()
            .create(
                application = requireActivity().application,
                view = this
            ).inject(this)
    }

    override fun setDirectReportList(users: List<CheckIODirectReportUser>) {
        requireView().findViewById<LinearLayout>(R.id.no_results).visibility =
            Views.booleanToPresence(users.isEmpty())
        requireView().findViewById<RecyclerView>(R.id.direct_report_list).visibility =
            Views.booleanToPresence(users.isNotEmpty())
        requireView().findViewById<RecyclerView>(R.id.direct_report_list).adapter =
            CheckInDirectReportListAdapter(
                CheckInDirectReportListRendererBuilder(this),
                CheckInDirectReportListCollection(
                    CheckInDirectReportListItemMapper.map(
                        users
                    )
                )
            )
    }

    override fun onUserDeleted(contact: Contact) {
        view?.let {
            Snackbar.make(
                it,
                getString(R.string.check_in_direct_report_alert_remove_success, contact.firstname),
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    override fun onDeletionFailed(contact: Contact) {
        view?.let {
            Snackbar.make(
                it,
                R.string.check_in_direct_report_alert_remove_fail,
                Snackbar.LENGTH_LONG
            )
                .show()
        }
    }

    override fun onContactClicked(contact: Contact) {
        openCheckInLogActivity(contact)
    }

    override fun onContactOptionClicked(contact: Contact, action: ContactOptionAction) {
        displayReminderDialog(contact)
    }

    override fun onOptionClick(contact: Contact) {

    }

    override fun displayNoConnectionDialog() {
        ErrorDialogFragment.builder()
            .setTitle(getString(R.string.check_in_alert_no_internet_title))
            .setText(getString(R.string.check_in_alert_no_internet_message))
            .build()
            .show(fragmentManager)
    }

    override val provider: LifecycleProvider<FragmentEvent>
        get() = this

    private fun displayReminderDialog(contact: Contact) {
        dialog(contact).show()
    }

    private fun dialog(contact: Contact): AlertDialog {
        val thisDialog = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.check_in_direct_report_alert_remove_reminder_title))
            .setMessage(
                getString(
                    R.string.check_in_direct_report_alert_remove_reminder_message,
                    contact.firstname
                )
            )
            .setPositiveButton(getString(R.string.check_in_direct_report_alert_remove_reminder_button_remove)) { _, _ ->
                presenter.deleteDirectReport(contact)
            }
            .setNegativeButton(getString(R.string.check_in_direct_report_alert_remove_reminder_button_cancel)) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }.setCancelable(false).create()
        return thisDialog.colorizeButtonsOnShown(Colors.action())
    }

    private fun openCheckInLogActivity(contact: Contact) {
        if (contact._id != null && contact.firstname != null) {
            startActivity(
                CheckInLogDirectReportActivity.getIntent(
                    context = requireContext(),
                    userID = contact._id,
                    userFullName = contact.fullName
                )
            )
        }
    }
}
