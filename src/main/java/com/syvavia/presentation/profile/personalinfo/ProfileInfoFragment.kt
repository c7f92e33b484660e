/*
 * Shows the personal info lines of a profile in a plain RecyclerView and acts on taps. Dagger
 * injection happens in onViewCreated, because the module gives the view's lifecycle owner to the
 * presenter. Item taps and dial requests go to the presenter. onExternalPhoneNumberFetched chooses
 * between a plain phone call and a bottom sheet of call options. The sheet is closed whenever a
 * call starts or the view is destroyed.
 */
package com.syvavia.presentation.profile.personalinfo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.syvavia.App.EkoFragmentV2
import com.syvavia.core.model.external.phone.ExternalPhone
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.ekocall.EkoCall
import com.syvavia.ekocall.EkoCallRequest
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent
import javax.inject.Inject

/**
 * The personal info section of a profile (profile_info_view): the user's lines; another user's e-mail opens a mail,
 * a phone number is called, through the external call app (EkoCall) when the caller has an external number.
 */
class ProfileInfoFragment : EkoFragmentV2(), ProfileInfoContract.View, ProfileInfoAdapter.OnItemListener,
    ProfileInfoCallAdapter.Listener {

    @Inject
    lateinit var presenter: ProfileInfoContract.Presenter
    @Inject
    lateinit var viewModel: ProfileInfoViewModel

    /**
     * Created with the fragment, so it outlives view recreation and each new list view is attached
     * to the same adapter.
     */
    private val adapter = ProfileInfoAdapter(this)
    private var callOptions: BottomSheetDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@ProfileInfoFragment.adapter
            // Makes the list scroll together with its parent instead of on its own.
            isNestedScrollingEnabled = false
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so each view gets a presenter bound to its own
        // viewLifecycleOwner; the user id is empty when the argument is absent.
        DaggerProfileInfoComponent.builder()
            .profileInfoModule(ProfileInfoModule(this, arguments?.getString(USER_ID).orEmpty()))
            .build().inject(this)
        // Observed with the view's lifecycle, so a recreated view leaves no older observer behind.
        viewModel.items.observe(viewLifecycleOwner) { adapter.setData(it) }
    }

    override fun onItemClick(item: ProfileInfoItem) = presenter.handleItemClick(item)

    override fun getProvider(): LifecycleProvider<FragmentEvent> = this

    override fun setMoodSticker(sticker: String) = Unit

    override fun composeEmail(email: String) = startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))

    /**
     * Does not dial directly; the number goes to the presenter first.
     */
    override fun dial(phoneNumber: String) = presenter.onDialRequested(phoneNumber)

    override fun onExternalPhoneNumberFetched(phoneNumber: String, externalPhone: ExternalPhone) {
        // An empty external number leaves nothing to choose, so the ordinary dialer opens at once.
        if (externalPhone.number.isEmpty()) return startPhoneCall(phoneNumber)
        callOptions = BottomSheetDialog(requireContext()).apply {
            setContentView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                // The fragment itself is passed to the call adapter as its listener.
                adapter = ProfileInfoCallAdapter(this@ProfileInfoFragment, phoneNumber)
            })
            show()
        }
    }

    override fun startExternalCall(phoneNumber: String) {
        callOptions?.dismiss()
        // The request carries the number, the viewer's own id and the profile's user id.
        EkoCall.openWith(requireContext(), EkoCallRequest(phoneNumber, EkoSharedPreferencesSingleWrapper.myUserId(), viewModel.userId))
    }

    override fun startPhoneCall(phoneNumber: String) {
        callOptions?.dismiss()
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
    }

    override fun onDestroyView() {
        // The sheet belongs to the activity's window, so it is closed here; otherwise it could
        // stay on screen after the view is gone.
        callOptions?.dismiss()
        callOptions = null
        super.onDestroyView()
    }

    companion object {
        private const val USER_ID = "userId"

        fun newInstance(userId: String): ProfileInfoFragment =
            ProfileInfoFragment().apply { arguments = Bundle().apply { putString(USER_ID, userId) } }
    }
}
