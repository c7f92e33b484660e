/*
 * Shows one direction of check-in sharing, chosen by a fragment argument, as a paged list of
 * users, and passes loading and removal to an injected presenter. onCreate decodes the share type
 * and creates the empty collection that the adapter shares, and onResume sets the add button, sets
 * the empty text and calls presenter.init. The presenter sends rows back through setManagers,
 * which fills that collection and refreshes the adapter. Scrolling to the end asks for the next
 * page, and the row option, REMOVE action and bottom sheet all lead to a confirmation dialog that
 * calls presenter.deleteUser.
 */
package com.syvavia.presentation.checkin.manager.list

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvavia.App.EkoFragmentV2
import com.syvavia.checkin.entity.CheckInShareType
import com.syvavia.common.dialog.ErrorDialogFragment
import com.syvavia.contacts.ContactOptionAction
import com.syvavia.contacts.model.Contact
import com.syvavia.contacts.model.ContactItemClickListener
import com.syvavia.eko.R
import com.syvavia.eko.Utils.Booleans
import com.syvavia.extension.colorizeButtonsOnShown
import com.syvavia.presentation.checkin.log.directreport.CheckInLogDirectReportActivity
import com.syvavia.presentation.checkin.manager.picker.activity.CheckInManagerPickerActivity
import com.syvavia.userprofile.intent.OpenUserProfileIntent
import com.syvavia.util.Colors
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent
import kotlinx.android.synthetic.main.check_in_sharing_bottom_sheet.view.*
import kotlinx.android.synthetic.main.fragment_check_in_share_user_list.*

import javax.inject.Inject

class CheckInShareUserListFragment : EkoFragmentV2(), CheckInShareUserListContract.View {
    /**
     * Filled by injectDependencies through the Dagger component built from the application and
     * this fragment.
     */
    @Inject
    lateinit var presenter: CheckInShareUserListContract.Presenter


    /**
     * Created in initRecyclerView, and updateUserList only notifies it through a safe call.
     */
    private var adapter: CheckInShareUserListAdapter? = null
    /**
     * This same instance is handed to the adapter, so updateData on it changes what the list
     * shows; assigning a new collection here would leave the adapter reading the old one.
     */
    lateinit var collection: CheckInShareUserListCollection
    lateinit var checkInShareType: CheckInShareType

    override fun getFragmentLayoutRes() = R.layout.fragment_check_in_share_user_list
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument falls back to MY_SHARING, while a string that is not a constant name
        // makes valueOf throw IllegalArgumentException.
        checkInShareType = arguments?.getString(ARG_SHARE_TYPE)?.let { CheckInShareType.valueOf(it) }
                ?: CheckInShareType.MY_SHARING
        collection = CheckInShareUserListCollection(emptyList())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        add_manager.setOnClickListener { goToManagerPicker() }
        initRecyclerView()
    }

    private fun initRecyclerView() {
        managers_list.layoutManager = LinearLayoutManager(requireContext())
        adapter = CheckInShareUserListAdapter(CheckInShareUserListRendererBuilder(object : ContactItemClickListener {
            override fun onContactClicked(contact: Contact) {
                // A row tap only opens the check-in log in SHARED_WITH_ME mode and does nothing in
                // MY_SHARING mode.
                if (checkInShareType == CheckInShareType.SHARED_WITH_ME) {
                    openCheckInLogActivity(contact)
                }
            }

            override fun onContactOptionClicked(contact: Contact, action: ContactOptionAction) {
                // Only REMOVE is acted on; every other action is ignored.
                when (action) {
                    ContactOptionAction.REMOVE -> displayRemoveReminderDialog(contact)
                    else -> Unit
                }
            }

            override fun onOptionClick(contact: Contact) = displayCheckInBottomSheetDialog(contact)
        }), collection)
        managers_list.adapter = adapter
        managers_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // With 5 visible rows starting at position 15 of 20, 15 + 5 >= 20 requests the
                // next page. The check runs on every scroll event while the end is visible, so any
                // guard against repeated loads is up to the presenter.
                val visibleItemCount = managers_list.layoutManager?.childCount ?: -1
                val totalItemCount = managers_list.layoutManager?.itemCount ?: 0
                // The cast holds because initRecyclerView sets a LinearLayoutManager first.
                if ((managers_list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + visibleItemCount >= totalItemCount) {
                    presenter.loadNextPage()
                }
            }
        })
    }

    private fun getEmptyListText() = if (checkInShareType == CheckInShareType.MY_SHARING)
        getString(R.string.check_in_empty_i_share_with) else getString(R.string.check_in_empty_share_with_me)

    override fun onResume() {
        super.onResume()
        // The add button is shown only for MY_SHARING.
        add_manager.visibility = Booleans.toVisibility(checkInShareType == CheckInShareType.MY_SHARING)
        empty_view_text.text = getEmptyListText()
        // This runs on every resume, including after returning from the manager picker or another
        // screen started here.
        presenter.init(checkInShareType)
    }

    override fun injectDependencies() {
        DaggerCheckInManagerListScope_Component
                .factory()
                .create(requireActivity().application, this)
                .inject(this)
    }

    override fun setManagers(users: List<CheckInShareUserListItem>) = updateUserList(users)

    /**
     * Nothing is shown if the view is already gone, and the contact is not used.
     */
    override fun onRemoveManagerFail(contact: Contact) {
        view?.let { Snackbar.make(it, R.string.check_in_manager_alert_remove_fail, Snackbar.LENGTH_LONG).show() }
    }

    override fun getProvider(): LifecycleProvider<FragmentEvent> = this
    override fun displayNoConnectionDialog() {
        ErrorDialogFragment.builder()
                .setTitle(getString(R.string.check_in_alert_no_internet_title))
                .setText(getString(R.string.check_in_alert_no_internet_message))
                .build()
                .show(fragmentManager)
    }

    private fun updateUserList(users: List<CheckInShareUserListItem>) {
        // An empty list only switches visibility, so the collection keeps its previous rows and
        // the adapter is not notified.
        if (users.isEmpty()) {
            managers_list.isVisible = false
            empty_view_text.isVisible = true
        } else {
            managers_list.isVisible = true
            empty_view_text.isVisible = false
            collection.updateData(users)
            adapter?.notifyDataSetChanged()
        }
    }

    private fun openCheckInLogActivity(contact: Contact) {
        // Both _id and firstname must be non-null, although firstname is only checked and the
        // activity receives fullName.
        contact._id?.let { id ->
            contact.firstname?.let {
                startActivity(CheckInLogDirectReportActivity.getIntent(requireContext(), id, contact.fullName))
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun displayCheckInBottomSheetDialog(contact: Contact) {
        context?.let { ctx ->
            val dialog = BottomSheetDialog(ctx)
            // It is inflated without a parent, hence the suppressed lint, and the remove button
            // reuses the confirm text of the current share type.
            val view = layoutInflater.inflate(R.layout.check_in_sharing_bottom_sheet, null)
            view.remove.text = getPositiveButtonText()
            view.view_user_profile.setOnClickListener {
                openProfileActivity(contact._id)
                // Each sheet action starts its next step and then dismisses the sheet.
                dialog.dismiss()
            }
            view.remove.setOnClickListener {
                displayRemoveReminderDialog(contact)
                dialog.dismiss()
            }
            dialog.setContentView(view)
            dialog.show()
        }
    }

    /**
     * A new dialog is built on each call.
     */
    private fun displayRemoveReminderDialog(contact: Contact) = dialog(contact).show()

    /**
     * Cancelable is false, so back or an outside tap cannot close it, and only the two buttons do.
     */
    private fun dialog(contact: Contact) = AlertDialog.Builder(requireContext())
            .setTitle(getRemoveUserTitle())
            .setMessage(getRemoveUserMessage())
            .setPositiveButton(getPositiveButtonText()) { _, _ -> presenter.deleteUser(contact) }
            .setNegativeButton(getString(R.string.check_in_manager_alert_remove_reminder_button_cancel)) { dialog, _ -> dialog.dismiss() }
            .setCancelable(false)
            .create()
            .colorizeButtonsOnShown(Colors.action())

    /**
     * These three getters use the MY_SHARING strings for that type and the shared-with-me strings
     * for any other type.
     */
    private fun getPositiveButtonText() = if (checkInShareType == CheckInShareType.MY_SHARING)
        getString(R.string.check_in_my_sharing_remove_reminder_button_continue) else getString(R.string.check_in_share_with_me_remove_reminder_button_continue)

    private fun getRemoveUserMessage() = if (checkInShareType == CheckInShareType.MY_SHARING)
        getString(R.string.check_in_my_sharing_alert_remove_reminder_message) else getString(R.string.check_in_share_with_me_alert_remove_reminder_message)

    private fun getRemoveUserTitle() = if (checkInShareType == CheckInShareType.MY_SHARING)
        getString(R.string.check_in_my_sharing_alert_remove_reminder_title) else getString(R.string.check_in_share_with_me_alert_remove_reminder_title)

    private fun openProfileActivity(userId: String) {
        startActivity(OpenUserProfileIntent(context, userId))
    }

    private fun goToManagerPicker() = startActivity(Intent(requireContext(), CheckInManagerPickerActivity::class.java))
    companion object {
        val MAX_USER_COUNT = 20
        // The same key is written by newInstance and read in onCreate.
        val ARG_SHARE_TYPE = "check_in_share_type"

        @JvmStatic
        fun newInstance(checkInShareType: CheckInShareType) = CheckInShareUserListFragment()
                .apply {
                    // Stores the enum name, which onCreate turns back into the constant with
                    // valueOf.
                    arguments = Bundle().apply { putString(ARG_SHARE_TYPE, checkInShareType.name) }
                }
    }
}
