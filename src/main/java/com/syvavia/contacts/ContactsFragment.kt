/*
 * Builds the contacts tab as a ViewPager2 with a TabLayout. When the external flag is set, it adds
 * received and sent invitation pages and shows a floating button that invites someone by e-mail.
 * Pages are kept as (title, factory) pairs in one list, which the pager adapter and the tab
 * mediator both index by position, so each tab's title matches its page. The invite dialog sends
 * through the injected InvitationDomain and reports success in a snackbar.
 */
package com.syvavia.contacts

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayoutMediator
import com.syvavia.App.EkoFragmentV2
import com.syvavia.api.EkoClientProperties
import com.syvavia.contacts.model.ExternalDirectoryAllowed
import com.syvavia.core.model.external.invitation.ExternalInvitation
import com.syvavia.core.model.external.invitation.ExternalInvitationMeta
import com.syvavia.eko.R
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.eko.databinding.FragmentContactsBinding
import com.syvavia.internetwork.domain.DaggerInvitationComponent
import com.syvavia.internetwork.domain.InvitationDomain
import com.syvavia.internetwork.view.ReceivedInvitationFragment
import com.syvavia.internetwork.view.SentInvitationFragment
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * The contacts tab: the contacts, and where the directory may reach other networks (its externalAllowed
 * setting), the invitations received from and sent to them, with the invite button (an invitation by e-mail).
 */
class ContactsFragment : EkoFragmentV2() {

    /**
     * Null until injectDependencies has run; the invite dialog reads it.
     */
    @Inject
    lateinit var domain: InvitationDomain

    override fun getFragmentLayoutRes(): Int = R.layout.fragment_contacts

    override fun injectDependencies() {
        // Each call builds a new invitation component from the application, client properties and
        // OkHttp client, and fills domain.
        DaggerInvitationComponent.factory()
            .create(requireActivity().application, EkoClientProperties(), NetUtil.getOkHttpClient())
            .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentContactsBinding.bind(view)
        // This value decides the page count, the tab strip's visibility and the invite button's
        // visibility.
        val external = ExternalDirectoryAllowed()
        // Factories rather than fragments, because FragmentStateAdapter creates its pages itself
        // and may ask for a page again, so createFragment must return a new instance each time.
        val pages = mutableListOf<Pair<Int, () -> Fragment>>(R.string.ui_contacts_tab_title to { ActiveContactsFragment() })
        // Without external access the pager has a single contacts page, and the tab strip is
        // hidden below.
        if (external) {
            pages.add(R.string.contacts_invitations_received to { ReceivedInvitationFragment() })
            pages.add(R.string.contacts_invitations_sent to { SentInvitationFragment() })
        }
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = pages.size
            override fun createFragment(position: Int): Fragment = pages[position].second()
        }
        // The mediator reads the same list as the adapter: with external access, position 2 is the
        // sent-invitations page and gets its title.
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position -> tab.setText(pages[position].first) }.attach()
        binding.tabs.visibility = if (external) View.VISIBLE else View.GONE
        binding.contactInviteFab.visibility = if (external) View.VISIBLE else View.GONE
        binding.contactInviteFab.setOnClickListener { askInvitee() }
    }

    /** Asks the invitee's e-mail address and sends the invitation. */
    private fun askInvitee() {
        // A new field is made for each dialog and read only when the positive button is pressed.
        val email = EditText(requireContext()).apply { inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS }
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.contacts_invite_by_email)
            .setView(email)
            .setPositiveButton(R.string.general_invite) { _, _ ->
                val invitation = ExternalInvitation().apply { meta = ExternalInvitationMeta().apply { this.email = email.text.toString().trim() } }
                // The trimmed address is sent. Results come back on the main thread, and
                // untilLifecycleEnd ties the subscription to this fragment. The snackbar is
                // skipped when the view is gone, and errors go to ErrorConsumer.
                domain.inviteByEmail.execute(invitation)
                    .observeOn(AndroidSchedulers.mainThread())
                    .untilLifecycleEnd(this)
                    .subscribe({ view?.let { Snackbar.make(it, R.string.chatkit_invite_new_teammates_success, Snackbar.LENGTH_SHORT).show() } },
                        ErrorConsumer())
            }
            .setNegativeButton(R.string.general_default_dialog_cancel, null)
            .show()
    }
}
