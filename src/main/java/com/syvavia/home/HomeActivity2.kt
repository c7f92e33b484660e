/*
 * Builds the home screen: it may recheck the PIN, sets the toolbar title and network switcher,
 * builds the tab pager from the enabled features and enabled client menus, starts the presenter's
 * socket connection and legacy-network check, and then acts on the launching intent and any
 * pending app link. The presenter comes from HomeComponent, which also binds this activity as the
 * contract's View. Later intents arrive through onNewIntent, which replaces the activity's intent
 * and handles it the same way. tabArguments reads whichever intent is current when the adapter
 * creates a page. Every tab shortcut goes through moveTo, which finds a page by its feature id.
 */
package com.syvavia.home

import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.syvavia.Models.GroupType
import com.syvavia.api.EkoClientProperties
import com.syvavia.applink.AppLinkActionType
import com.syvavia.calendar.presentation.fragment.CalendarPagerFragment
import com.syvavia.chatsdk.message.intent.MessageIntent
import com.syvavia.common.dialog.ConfirmDialogFragment
import com.syvavia.config.EkoConfig
import com.syvavia.config.EkoFeature
import com.syvavia.config.model.custom.CalendarConfig
import com.syvavia.config.model.custom.DynamicWebViewConfig
import com.syvavia.crypto.PinLock
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.eko.Activities.BaseActivityV2
import com.syvavia.eko.R
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.eko.databinding.ActivityHome2Binding
import com.syvavia.eko.intent.OpenThreadIntent
import com.syvavia.home.adapter.HomeAppTabPagerAdapter
import com.syvavia.perform.common.intent.OpenHomeIntent
import com.syvavia.push.processor.ChatSdkPushProcessor
import com.syvavia.push.processor.ClientMenuProcessor
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.util.Colors
import com.syvavia.webview.DynamicWebViewFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * Home: the tabs of the features the configuration turns on (each tab hosts that feature's
 * fragment), and the toolbar with the network switcher.
 */
class HomeActivity2 : BaseActivityV2<ActivityHome2Binding>(), HomeActivityContract.View, HomeQuickBarSupport {

    /**
     * Set by injectDependencies. Because it is lateinit, any use before injection throws.
     */
    @Inject
    lateinit var presenter: HomeActivityContract.Presenter

    /**
     * Created in setupTabs. moveTo reads it, so moveTo must not run before setupTabs.
     */
    private lateinit var adapter: HomeAppTabPagerAdapter

    /**
     * Kept for the activity's life. setupToolbar has it draw the switcher data that the presenter
     * builds.
     */
    private val toolbarRenderer = MultipleNetworkToolbarRenderer()

    override fun getViewBinding(): ActivityHome2Binding = ActivityHome2Binding.inflate(layoutInflater)

    override fun getActivityLayoutRes(): Int = R.layout.activity_home2

    override fun injectDependencies() {
        // The component gets the application, client properties, the shared OkHttp client and this
        // activity. It uses the activity as the View and to create the AuthorizationService.
        DaggerHomeComponent.factory()
            .create(application, EkoClientProperties(), NetUtil.getOkHttpClient(), this)
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The PIN recheck runs only when the opening intent asks for the secure check.
        if (OpenHomeIntent.isCheckSecure(intent)) {
            PinLock.recheckWithActivity(this)
        }
        // The toolbar and tabs are set up before handleIntent runs, because its moveTo needs the
        // adapter that setupTabs creates.
        setupToolbar()
        setupTabs()
        presenter.makeFirstConnectionRequests()
        // The result is ignored. The subscription only runs the check until the activity's
        // lifecycle ends, and errors go to ErrorConsumer.
        presenter.isLegacyNetwork()
            .untilLifecycleEnd(this)
            .allowInComplete()
            .subscribe({}, ErrorConsumer())
        handleIntent(intent)
        // This runs only in onCreate, not in onNewIntent, so a stored link is acted on only when
        // the activity is created.
        openPendingAppLink()
    }

    /** A link opened while signed out (SyvaViaLinkActivity kept it for after sign-in): acted on once, here. */
    private fun openPendingAppLink() {
        // A missing or empty stored link ends here with nothing done.
        val link = EkoSharedPreferencesSingleWrapper.getPendingAppLinkData()?.takeUnless { it.isEmpty() } ?: return
        // The link is deleted before it is executed, so it is acted on once even if executing it
        // opens another screen or throws.
        EkoSharedPreferences.pendingAppLinkData.delete()
        AppLinkActionType.from(link).execute(this)
    }

    override fun onDestroy() {
        // Runs before super. It releases the AuthorizationService that HomeComponent created for
        // this activity.
        presenter.disposeAuthService()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // tabArguments reads the activity's intent when a page's fragment is created. Without
        // setIntent, a client-menu redirect in this new intent would not reach the pages created
        // afterwards.
        setIntent(intent)
        handleIntent(intent)
    }

    private fun setupToolbar() {
        // A missing or empty network name falls back to the app name.
        val title = OpenHomeIntent.getNetworkName(intent)?.takeUnless { it.isEmpty() } ?: getString(R.string.app_name)
        binding.toolbar.setTitle(title)
        // The presenter builds the switcher data and calls back at once, and the renderer draws it
        // into the toolbar.
        presenter.onClickToolbar { data -> toolbarRenderer.render(this, binding.toolbar, data) }
        // The arrow arrives once the account holds at least one multi-network token. It is drawn
        // on the main thread until the lifecycle ends.
        presenter.observeExpandIcon()
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(this)
            .subscribe({ binding.toolbar.renderExpandIcon(true, it) }, ErrorConsumer())
        colorizeIcons()
    }

    /** The enabled features that have a screen in this build, in the features' order. */
    private fun enabledTabs(): List<HomeTab> {
        val config = EkoConfig()
        // Keeps the features that the configuration enables and whose fragment class this build
        // holds, in enum order.
        val tabs = HomeTab.values().filter { config.isFeatureEnabled(it.feature) && it.fragmentClassOrNull() != null }
        // If no tab qualifies, the first enum entry whose class exists is used instead. This keeps
        // the pager from being empty unless the build holds no tab class at all.
        return tabs.ifEmpty { HomeTab.values().filter { it.fragmentClassOrNull() != null }.take(1) }
    }

    private fun setupTabs() {
        val tabs = enabledTabs()
        // The keys are the feature ids of the enabled client menus; the adapter places them after
        // the tabs.
        val clientMenus = EkoConfig().getClientMenuConfigs().filterValues { it.isEnabled(false) }.keys.toList()
        // tabArguments is passed as a function reference, so each page's arguments are computed
        // when its fragment is created, not now.
        adapter = HomeAppTabPagerAdapter(supportFragmentManager, tabs, presenter, ::tabArguments, clientMenus) { tab -> getString(tab.feature.title) }
        binding.pager.adapter = adapter
        // Keeps one page on each side of the current one alive.
        binding.pager.offscreenPageLimit = 1
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Tells the presenter which tab is now shown.
                adapter.select(position)
            }
        })
        binding.tabs.setIndicatorColor(Colors.action())
        binding.tabs.setViewPager(binding.pager)
        // Selecting the first page in code does not fire onPageSelected, so this call reports it.
        adapter.select(0)
    }

    private fun handleIntent(intent: Intent?) {
        // An error carried by the intent is shown in a dialog with an OK button.
        OpenHomeIntent.getError(intent)?.let { error ->
            ConfirmDialogFragment.builder()
                .setTitle(getString(error.title))
                .setText(getString(error.message))
                .setConfirmText(getString(R.string.button_ok))
                .setCancelText("")
                .build()
                .show(supportFragmentManager)
        }
        // Thread info without a thread id is skipped. Otherwise the thread opens over home.
        OpenHomeIntent.getThreadInfo(intent)?.takeUnless { it.threadId.isNullOrEmpty() }?.let { info ->
            startActivity(OpenThreadIntent(this, GroupType.fromApiString(info.groupType)).withThreadId(info.threadId))
        }
        // A chat-SDK push: its channel's chat room.
        intent?.getStringExtra(ChatSdkPushProcessor.KEY_CHANNEL_ID)?.takeUnless { it.isEmpty() }?.let { channelId ->
            startActivity(MessageIntent.builder(this, channelId).build())
        }
        // A client-menu push or link: the tab of that feature (its page: see tabArguments).
        intent?.getStringExtra(ClientMenuProcessor.KEY_FEATURE_ID)?.let(::moveTo)
    }

    /**
     * The web app tab and each client menu open their configured page; when a client-menu push or
     * link named the tab's feature, the page it asked for (redirectUri, or a path under the tab's host).
     * The calendar gets the Google client id (its Settings item, Google sync) when its configuration enables the sync.
     */
    private fun tabArguments(featureId: String): Bundle? {
        // The calendar gets a Google client id only when its configuration enables sync; otherwise
        // it gets no arguments.
        if (featureId == HomeTab.CALENDAR.feature.id) {
            val sync = EkoConfig().getFeatureConfig(EkoFeature.CALENDAR, CalendarConfig::class.java).isGoogleSyncEnabled()
            return if (sync) CalendarPagerFragment.builder().googleServerClientId(getString(R.string.google_auth_client_id)).build().arguments else null
        }
        // The web app tab's page comes from its feature config. Every other feature id is looked
        // up as a client menu.
        val page = if (featureId == HomeTab.WEB_APP.feature.id) {
            DynamicWebViewFragment.newInstance(EkoConfig().getFeatureConfig(EkoFeature.WEB_APP, DynamicWebViewConfig::class.java).url)
        } else {
            // An id that is neither the calendar, the web app nor a configured client menu gets no
            // arguments, for example the chat tab.
            val config = EkoConfig().getClientMenuConfigs()[featureId] ?: return null
            DynamicWebViewFragment.newInstance(config.url, config.toolbarMode, config.isHomeButtonEnabled)
        }
        // Only the arguments of this fragment are used. The adapter creates the actual page from
        // the tab's class and gives it these arguments.
        return page.requireArguments().apply {
            // Redirect extras go only to the page whose feature id the current intent named. For
            // example, a push naming feature X with URL U makes only X's page open at U.
            if (intent.getStringExtra(ClientMenuProcessor.KEY_FEATURE_ID) == featureId) {
                putString(DynamicWebViewFragment.REDIRECT_URL_KEY, intent.getStringExtra(ClientMenuProcessor.KEY_URL))
                putString(DynamicWebViewFragment.REDIRECT_PATH_KEY, intent.getStringExtra(AppLinkActionType.EKO_REDIRECT_PATH))
                putBoolean(DynamicWebViewFragment.REDIRECT_APP_LINK_CLIENT_MENU,
                    intent.getBooleanExtra(AppLinkActionType.EKO_APP_LINK_CLIENT_MENU, false))
            }
        }
    }

    /** Tints the toolbar's icons with the network's colour. */
    fun colorizeIcons() {
        binding.toolbar.colorizeIcons()
    }

    private fun moveTo(featureId: String) {
        // positionOf gives -1 when no page has the feature id, and the pager then stays where it
        // is.
        val position = adapter.positionOf(featureId)
        if (position >= 0) binding.pager.currentItem = position
    }

    /**
     * Each shortcut does nothing when its tab is not in the pager.
     */
    override fun moveToPeopleTab() = moveTo(HomeTab.DIRECTORY.feature.id)

    override fun moveToTaskTab() = moveTo(HomeTab.TASK.feature.id)

    override fun moveToWorkflowTab() = moveTo(HomeTab.WORKFLOW.feature.id)
}
