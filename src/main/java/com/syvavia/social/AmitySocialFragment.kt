/*
 * Hosts a child fragment, which subclasses choose through getFragment(), inside
 * R.id.fragment_social_container, and starts the social cloud registration. On create it listens
 * to ASCEventBus until DESTROY. Each LOGGING_IN event swaps in a new child fragment, and
 * pendingReplace defers that swap to onResume when it cannot be committed yet. Registration runs
 * on create and again from the retry button. A failure shows the update-config panel with an
 * enabled retry button, and completion hides the panel.
 */
package com.syvavia.social

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.elvivik.socialcloud.uikit.community.newsfeed.listener.AmityUserClickListener
import com.syvavia.App.EkoFragmentV2
import com.syvavia.eko.R
import com.syvavia.eko.databinding.FragmentSocialBinding
import com.syvavia.network.s.ASCEvent
import com.syvavia.network.s.ASCEventBus
import com.syvavia.presentation.profile.contactprofile.ContactProfileActivity
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class AmitySocialFragment : EkoFragmentV2(), AmityUserClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Events arrive on the main thread, so replaceFragment can use childFragmentManager
        // directly; the subscription is dropped at DESTROY.
        ASCEventBus.observe()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (it == ASCEvent.LOGGING_IN) {
                    replaceFragment()
                }
            }
            .bindUntilEvent(this, FragmentEvent.DESTROY)
            .subscribe()

        registerAmitySocialCloudIfNeeded()
    }

    /**
     * Set when a replace was requested but could not be committed; onResume retries it once the
     * fragment is active again.
     */
    private var pendingReplace = false

    private fun replaceFragment() {
        // With no view there is no container, and commit() after state is saved throws, so the
        // replace is postponed rather than lost.
        if (view == null || childFragmentManager.isStateSaved) {
            pendingReplace = true
            return
        }
        pendingReplace = false
        childFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_social_container, getFragment())
            .commit()
    }

    override fun onResume() {
        super.onResume()
        if (pendingReplace) {
            replaceFragment()
        }
    }

    private lateinit var binding: FragmentSocialBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSocialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.fragmentSocialUpdateConfig.configRetryButton.setOnClickListener {
            // The button disables itself at once so repeated taps don't start parallel
            // registrations; only the error path enables it again.
            binding.fragmentSocialUpdateConfig.configRetryButton.isEnabled = false
            registerAmitySocialCloudIfNeeded()
        }
    }

    @SuppressLint("CheckResult")
    private fun registerAmitySocialCloudIfNeeded() {
        AmitySocialViewModel()
            .registerAmitySocialCloudIfNeeded()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                binding.fragmentSocialUpdateConfig.root.visibility = View.GONE
                binding.fragmentSocialUpdateConfig.configRetryButton.visibility = View.GONE
                binding.fragmentSocialUpdateConfig.configRetryButton.isEnabled = false
            }
            .doOnError {
                binding.fragmentSocialUpdateConfig.root.visibility = View.VISIBLE
                binding.fragmentSocialUpdateConfig.configRetryButton.visibility = View.VISIBLE
                binding.fragmentSocialUpdateConfig.configRetryButton.isEnabled = true
            }
            .subscribeOn(Schedulers.io())
            .bindUntilEvent(this, FragmentEvent.DESTROY)
            .allowInComplete()
            .subscribe()
    }

    override fun onClickUser(user: AmityUser) {
        // When already inside a contact profile, that screen closes before the clicked user's
        // profile starts, so profiles don't pile up.
        if (requireActivity() is ContactProfileActivity) {
            requireActivity().finish()
        }
        ContactProfileActivity.startInstance(requireContext(), user.userId)
    }

    override fun getFragmentLayoutRes(): Int {
        return R.layout.fragment_social
    }

    abstract fun getFragment(): Fragment

}
