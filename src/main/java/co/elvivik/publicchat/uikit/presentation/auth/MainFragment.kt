/*
 * Shows the main tabbed screen once the chat SDK is set up and the user's session is ready. The
 * arguments set through Builder pick the route. An API key goes straight to setupAmitySocialCloud,
 * while an access token and ID token are first exchanged through MainViewModel for an API key,
 * user ID and auth token. During the exchange a two-frame loading animation runs, and on failure a
 * retry button restarts the whole exchange. The pager is built only after setup completes, because
 * the profile tab reads the logged-in user ID.
 */
package co.elvivik.publicchat.uikit.presentation.auth

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.databinding.FragmentMainBinding
import co.elvivik.publicchat.uikit.presentation.auth.adapter.MainPagerAdapter
import co.elvivik.publicchat.uikit.presentation.base.AmityFragment
import co.elvivik.publicchat.uikit.presentation.channel.ChannelFragment
import co.elvivik.publicchat.uikit.presentation.friend.FriendPagerFragment
import co.elvivik.publicchat.uikit.presentation.profile.UserProfileFragment
import co.elvivik.rxbridge.toRx2
import co.elvivik.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.model.core.session.AccessTokenRenewal
import com.elvivik.socialcloud.sdk.model.core.session.SessionHandler
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Each instance keeps its own exchange key and loading subscription, and reads its route from
 * arguments that Builder must set before the view is created.
 */
internal class MainFragment : AmityFragment<FragmentMainBinding>() {
    /**
     * Collects optional strings that build stores in the fragment arguments; any field never set
     * is stored as null.
     */
    class Builder {

        private var accessToken: String? = null
        private var idToken: String? = null
        private var apiKey: String? = null

        fun accessToken(accessToken: String): Builder {
            this.accessToken = accessToken
            return this
        }

        fun idToken(idToken: String): Builder {
            this.idToken = idToken
            return this
        }

        fun apiKey(apiKey: String): Builder {
            this.apiKey = apiKey
            return this
        }

        fun build(): MainFragment {
            return MainFragment().apply {
                arguments = Bundle().apply {
                    putString(BUNDLE_ACCESS_TOKEN, accessToken)
                    putString(BUNDLE_ID_TOKEN, idToken)
                    putString(BUNDLE_API_KEY, apiKey)
                }
            }
        }
    }

    companion object {
        private const val BUNDLE_ACCESS_TOKEN = "ACCESS_TOKEN"
        private const val BUNDLE_ID_TOKEN = "ID_TOKEN"
        private const val BUNDLE_API_KEY = "API_KEY"

        /**
         * Sets both tokens and no API key, so onViewCreated takes the exchangeToken route.
         */
        fun builder(accessToken: String, idToken: String): Builder {
            return Builder()
                .accessToken(accessToken)
                .idToken(idToken)
        }

        /**
         * Sets only an API key, so onViewCreated skips the token exchange and sets up the SDK
         * directly.
         */
        fun testBuilder(apiKey: String): Builder {
            return Builder()
                .apiKey(apiKey)
        }
    }

    /**
     * Random for each instance and passed to untilLifecycleEnd only for the loading animation's
     * subscription; the other subscriptions here are bound without a key.
     */
    private val exchangeTokenKey: String = UUID.randomUUID().toString()
    /**
     * Assigned on each exchangeToken call, and disposed by both the completion and error handlers
     * to stop the animation.
     */
    private lateinit var loadingDisposable: Disposable

    override fun hasMenu(): Boolean = true

    override fun generateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMainBinding =
        FragmentMainBinding.inflate(inflater, container, false)

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val accessToken = arguments?.getString(BUNDLE_ACCESS_TOKEN)
        val idToken = arguments?.getString(BUNDLE_ID_TOKEN)
        // Missing arguments read as null, which is what the branch below tests.
        val apiKey = arguments?.getString(BUNDLE_API_KEY)

        // an API key from the test builder skips the token exchange
        when {
            // The API key wins even if tokens are also set. Setup runs on the IO scheduler with no
            // auth token, so loginASCWithSession skips login, and the pager is built on the main
            // thread once setup completes.
            apiKey != null -> setupAmitySocialCloud(apiKey, "PANPANPAN")
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete { initFragmentPager() }
                    .untilLifecycleEnd(this)
                    .subscribeOn(Schedulers.io())
                    .subscribe()
            else -> exchangeToken(accessToken, idToken)
        }
    }

    @Suppress("DEPRECATION")
    private fun exchangeToken(accessToken: String?, idToken: String?) {
        // If either token is missing, nothing is shown: no animation, no pager and no error view.
        accessToken ?: return
        idToken ?: return

        // Ticks every second on the main thread to swap loading frames; subscribing makes the
        // image visible and cancelling hides it.
        loadingDisposable = Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    viewBinding.fragmentMainLoadingImageView.tag = true
                    viewBinding.fragmentMainLoadingImageView.visibility = View.VISIBLE
                }
                .doOnNext {
                    // The view's tag records which frame comes next. The tag is true at subscribe,
                    // so at 1 s frame 1 is shown and the tag becomes false; at 2 s frame 2 is
                    // shown and the tag is true again.
                    when (viewBinding.fragmentMainLoadingImageView.tag as Boolean) {
                        true -> {
                            viewBinding.fragmentMainLoadingImageView.setImageResource(R.drawable.ic_chatkit_loading_1)
                            viewBinding.fragmentMainLoadingImageView.tag = false
                        }
                        false -> {
                            viewBinding.fragmentMainLoadingImageView.setImageResource(R.drawable.ic_chatkit_loading_2)
                            viewBinding.fragmentMainLoadingImageView.tag = true
                        }
                    }
                }
                .doOnCancel {
                    viewBinding.fragmentMainLoadingImageView.tag = false
                    viewBinding.fragmentMainLoadingImageView.visibility = View.GONE
                }
                .untilLifecycleEnd(this, exchangeTokenKey)
                .subscribe()

        // Runs the exchange and SDK setup on the IO scheduler. The exchange result supplies the
        // API key, user ID and auth token for setupAmitySocialCloud, and the outcome is handled on
        // the main thread.
        MainViewModel()
                .exchangeToken(requireContext(), accessToken, idToken)
                .flatMapCompletable { authEntity ->
                    setupAmitySocialCloud(authEntity.apiKey, authEntity.userId, authEntity.authToken)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    // Stops the animation, hides the error view and disables retry before building
                    // the pager.
                    loadingDisposable.dispose()
                    viewBinding.fragmentMainCannotConnect.visibility = View.GONE
                    viewBinding.fragmentMainCannotConnectRetryButton.isEnabled = false
                    initFragmentPager()
                }
                .delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread(), true)
                .doOnError {
                    // The delay above also delays errors, so this runs about one second after a
                    // failure. For example, a failure at 3 s shows the error view at about 4 s.
                    loadingDisposable.dispose()
                    viewBinding.fragmentMainCannotConnect.visibility = View.VISIBLE
                    viewBinding.fragmentMainCannotConnectRetryButton.isEnabled = true
                    viewBinding.fragmentMainCannotConnectRetryButton.setOnClickListener {
                        // Disabling the button first blocks further taps until the next outcome
                        // re-enables it. The call reassigns loadingDisposable and restarts the
                        // animation.
                        it.isEnabled = false
                        exchangeToken(accessToken, idToken)
                    }
                }
                .untilLifecycleEnd(this)
                .subscribeOn(Schedulers.io())
                .subscribe()

    }

    /**
     * Chains three steps in order: SDK setup for the endpoint matching the staging URL string,
     * login if needed, then push notification registration. Any failing step ends the chain with
     * its error.
     */
    private fun setupAmitySocialCloud(apiKey: String, userId: String, authToken: String? = null): Completable {
        val sdkUrl = getString(R.string.staging_sdk_url)

        // defer postpones the login check until setup has completed, so the current user ID and
        // session state are read after setup rather than when this chain is built.
        return AmityCoreClient.setup(apiKey, getAmityEndpoint(sdkUrl))
                .andThen(Completable.defer { loginASCWithSession(userId, authToken) }.toRx3())
                .andThen(AmityCoreClient.registerDeviceForPushNotification())
                .toRx2()
    }

    /**
     * Compares the URL with each region's HTTP endpoint; a URL matching none of them falls back to
     * SG.
     */
    private fun getAmityEndpoint(sdkUrl: String): AmityEndpoint = when (sdkUrl) {
        AmityEndpoint.EU.httpEndpoint -> AmityEndpoint.EU
        AmityEndpoint.SG.httpEndpoint -> AmityEndpoint.SG
        AmityEndpoint.US.httpEndpoint -> AmityEndpoint.US
        else -> AmityEndpoint.SG
    }

    /**
     * Logs in only when an auth token is given and either a different user is current or no
     * session is established. With a null token, as on the API-key route, it completes at once.
     * The session handler answers each renewal request by calling renew.
     */
    private fun loginASCWithSession(userId: String, authToken: String?): Completable =
            if ((AmityCoreClient.getUserId() != userId || AmityCoreClient.getCurrentSessionState() !is SessionState.Established) && authToken != null) {
                AmityCoreClient.login(userId,
                        object : SessionHandler {
                            override fun sessionWillRenewAccessToken(renewal: AccessTokenRenewal) {
                                renewal.renew()
                            }
                        }
                ).authToken(authToken).build().submit().toRx2()
            } else {
                Completable.complete()
            }


    private fun initFragmentPager() {
        // mapOf keeps insertion order, so keys and values line up by position: 0 is recent chats,
        // 1 is friends and 2 is the profile of the current user ID, which must already be logged
        // in.
        val tabItems = mapOf(
                Pair(
                        ChannelFragment.builder().build(),
                        Pair(
                                R.drawable.ic_chatkit_tab_chat,
                                R.string.chatkit_title_recent
                        )
                ),
                Pair(
                        FriendPagerFragment.builder().build(),
                        Pair(
                                R.drawable.ic_chatkit_tab_people,
                                R.string.chatkit_title_friend
                        )
                ),
                Pair(
                        UserProfileFragment.builder(AmityCoreClient.getUserId()).build(),
                        Pair(
                                R.drawable.ic_chatkit_tab_profile,
                                R.string.chatkit_title_profile
                        )
                )
        )

        // The adapter gets the fragments in key order, matching the positions the mediator below
        // uses.
        viewBinding.fragmentMainViewPager.adapter = MainPagerAdapter(
                this,
                tabItems.keys.toList()
        )
        // Swiping is turned off, so pages change only through the tabs.
        viewBinding.fragmentMainViewPager.isUserInputEnabled = false
        // Tints the selected tab's icon with the selected color and removes the tint when the tab
        // is unselected; reselecting changes nothing.
        viewBinding.fragmentMainTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.icon?.colorFilter = null
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.icon?.colorFilter =
                        PorterDuffColorFilter(
                                ContextCompat.getColor(requireContext(), R.color.chat_selected_tab_icon),
                                PorterDuff.Mode.SRC_ATOP
                        )
            }
        })

        // For each position, sets the icon and title from the value at the same index, so position
        // 1 gets the people icon and the friend title.
        TabLayoutMediator(viewBinding.fragmentMainTabLayout, viewBinding.fragmentMainViewPager) { tab, position ->
            tab.icon = ContextCompat.getDrawable(
                    requireContext(),
                    tabItems.values.toList()[position].first
            )
            tab.text = getString(
                    tabItems.values.toList()[position].second
            )
        }.attach()
    }
}
