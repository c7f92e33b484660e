/*
 * Hosts a chat-SDK screen whose concrete fragment is supplied by subclasses through getFragment,
 * and swaps it into the container whenever the event bus reports LOGGING_IN. On creation it also
 * starts the chat registration from AmityChatViewModel. Success hides the update-config panel,
 * while failure shows it with an enabled retry button that reruns the same registration. Both
 * subscriptions are tied to the fragment lifecycle, and user taps from the chat UI open a contact
 * profile.
 */
package com.syvavia.chatsdk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.elvivik.socialcloud.uikit.community.newsfeed.listener.AmityUserClickListener
import com.syvavia.App.EkoFragmentV2
import com.syvavia.eko.R
import com.syvavia.eko.databinding.FragmentChatsdkBinding
import com.syvavia.network.s.ASCEvent
import com.syvavia.network.s.ASCEventBus
import com.syvavia.presentation.profile.contactprofile.ContactProfileActivity
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class AmityChatFragment : EkoFragmentV2(), AmityUserClickListener {

    abstract fun getFragment(): Fragment

    private lateinit var binding: FragmentChatsdkBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Events are subscribed on the io scheduler and delivered on the main thread, where the
        // transaction runs.
        ASCEventBus.observe()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                when (it) {
                    ASCEvent.LOGGING_IN -> {
                        // Each LOGGING_IN event builds a fresh fragment from getFragment,
                        // replacing whatever the container held.
                        replaceFragment()
                    }

                    else -> {
                        // other events are ignored
                    }
                }
            }
            .untilLifecycleEnd(this)
            .subscribe()

        registerAmitySocialCloudIfNeeded()
    }

    private fun replaceFragment() {
        childFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_chatsdk_container, getFragment())
            .commitAllowingStateLoss()
    }

    override fun getFragmentLayoutRes(): Int = R.layout.fragment_chatsdk

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChatsdkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.fragmentChatsdkUpdateConfig.configRetryButton.setOnClickListener {
            // Disabled immediately so repeated taps cannot start overlapping registrations; only
            // the error path re-enables it.
            binding.fragmentChatsdkUpdateConfig.configRetryButton.isEnabled = false
            registerAmitySocialCloudIfNeeded()
        }
    }

    private fun registerAmitySocialCloudIfNeeded() {
        AmityChatViewModel()
            .registerAmityChatIfNeeded()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // Success hides the whole panel along with its button.
                binding.fragmentChatsdkUpdateConfig.root.visibility = View.GONE
                binding.fragmentChatsdkUpdateConfig.configRetryButton.visibility = View.GONE
                binding.fragmentChatsdkUpdateConfig.configRetryButton.isEnabled = false
            }
            .doOnError {
                // Failure shows the panel again and re-enables retry for another attempt.
                binding.fragmentChatsdkUpdateConfig.root.visibility = View.VISIBLE
                binding.fragmentChatsdkUpdateConfig.configRetryButton.visibility = View.VISIBLE
                binding.fragmentChatsdkUpdateConfig.configRetryButton.isEnabled = true
            }
            .untilLifecycleEnd(this)
            .allowInComplete()
            .subscribe()
    }

    override fun onClickUser(user: AmityUser) {
        //if activity is ContactProfileActivity close and create new
        //else create new
        if (requireActivity() is ContactProfileActivity) {
            // finish only schedules the close, so requireContext below still returns this activity
            // to launch the new profile.
            requireActivity().finish()
        }
        ContactProfileActivity.startInstance(
            requireContext(),
            user.getUserId()
        )
    }
}
