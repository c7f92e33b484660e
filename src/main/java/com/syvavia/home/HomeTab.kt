package com.syvavia.home

import androidx.fragment.app.Fragment
import com.syvavia.config.EkoFeature

/**
 * The fragment of each home tab (its package and class name). They are looked up by name, so home
 * shows the tabs whose screens the build holds (and the configuration turns on), and the home
 * screen does not depend on every tab's code.
 */
enum class HomeTab(val feature: EkoFeature, private val fragmentPackage: String, private val fragmentName: String) {
    HOME(EkoFeature.HOME, "com.syvavia.recents.view", "RecentFragment"),
    CHAT(EkoFeature.CHAT, "com.syvavia.chatsdk", "ChatFragment"),
    DIRECTORY(EkoFeature.DIRECTORY, "com.syvavia.contacts", "ContactsFragment"),
    CARD(EkoFeature.CARD, "com.syvavia.card.fragment", "CardListFragment"),
    WORKFLOW(EkoFeature.WORKFLOW, "com.syvavia.workflow.presentation.fragment", "WorkflowHomepageFragment"),
    DISCOVER(EkoFeature.DISCOVER, "com.syvavia.unlock.discover", "DiscoverFragment"),
    TASK(EkoFeature.TASK, "com.syvavia.task.ui.fragment", "TaskFragment"),
    CHECK_IN(EkoFeature.CHECK_IN, "com.syvavia.presentation.checkin.parent", "CheckInParentFragment"),
    PROFILE(EkoFeature.PROFILE, "com.syvavia.presentation.profile.contactprofile", "MyProfileWithFeedFragment"),
    WEB_APP(EkoFeature.WEB_APP, "com.syvavia.webview", "DynamicWebViewFragment"),
    LIBRARY(EkoFeature.LIBRARY, "com.syvavia.knowledgemanagement", "KnowledgeManagementFragment"),
    EPS(EkoFeature.EPS, "com.syvavia.webview.view", "EPSWebViewTabFragment"),
    QR_CODE(EkoFeature.QR_CODE, "com.syvavia.qrcode.fragment", "WebHookQRFragment"),
    SOCIAL(EkoFeature.SOCIAL, "com.syvavia.social", "AmitySocialGlobalFeedFragment"),
    CALENDAR(EkoFeature.CALENDAR, "com.syvavia.calendar.presentation.fragment", "CalendarPagerFragment"),
    SETTINGS(EkoFeature.SETTINGS, "com.syvavia.feature.authorized.more.fragment", "MoreFragmentV2");

    /** The tab's fragment class, when the build holds it. */
    fun fragmentClassOrNull(): Class<out Fragment>? = try {
        Class.forName("$fragmentPackage.$fragmentName").asSubclass(Fragment::class.java)
    } catch (e: ClassNotFoundException) {
        null
    } catch (e: ClassCastException) {
        null
    }

    companion object {
        fun of(feature: EkoFeature): HomeTab? = values().firstOrNull { it.feature == feature }
    }
}
