/*
 * Lists the app's features as enum entries, each pairing an exact string id with a string resource
 * for its title and an on/off flag. Only HOME, CHAT, DIRECTORY and PROFILE are enabled; the other
 * thirty entries are not. Tab and compose bar positions both come from declaration order, so where
 * a feature sits depends only on the order of entries. getById turns a stored id back into an
 * entry and falls back to PROFILE when no id matches.
 */
package com.syvavia.config

import com.syvavia.eko.R

/**
 * Each entry's id, title and flag are set once here; all three are vals, so they cannot change at
 * runtime.
 */
enum class EkoFeature(
    val id: String,
    val title: Int,
    val isEnabled:Boolean
) {
    /**
     * Declared first, so its ordinal and both indices are 0.
     */
    HOME(
        "com.syvavia.core.home",
        R.string.chat_tabbar,
        true
    ),
    CHAT(
        "com.syvavia.chat",
        R.string.chat_tabbar,
        true
    ),
    RNR(
        "com.syvavia.rnr",
        R.string.rnr_tabbar,
        false
    ),
    DIRECTORY(
        "com.syvavia.core.directory",
        R.string.ui_contacts_tab_title,
        true
    ),
    CARD(
        "com.syvavia.card",
        R.string.card_title,
        false
    ),
    WORKFLOW(
        "com.syvavia.workflow",
        R.string.workflow_2_tabbar,
        false
    ),
    DISCOVER(
        "com.syvavia.discover",
        R.string.unlock_title,
         false
    ),
    TASK(
        "com.syvavia.task",
        R.string.task_tab_menu,
        false
    ),
    CHECK_IN(
        "com.syvavia.checkin",
        R.string.check_in_tabbar,
        false
    ),
    /**
     * Ordinal 9. It is also getById's fallback, and it is enabled, so an unknown id still resolves
     * to an enabled entry.
     */
    PROFILE(
        "com.syvavia.core.profile",
        R.string.profile_tabbar,
        true
    ),
    WEB_APP(
        "com.syvavia.webapp",
        R.string.ui_webview_tabbar,
        false
    ),
    PERFORM(
        "com.syvavia.perform",
        R.string.perform_tabbar,
        false
    ),
    COMMUNITY(
        "com.syvavia.community",
        R.string.community_tabbar,
        false
    ),
    LIBRARY(
        "com.syvavia.library",
        R.string.km_tabbar,
        false
    ),
    COMMENDATION(
        "com.syvavia.commendation",
        R.string.top_commendation_header,
        false
    ),
    FORM(
        "com.syvavia.form",
        R.string.forms_tabbar,
        false
    ),
    EPS(
        "com.syvavia.eps",
        R.string.general_insights,
        false
    ),
    LOGIN(
        "com.syvavia.core.login",
        R.string.legal_agreement_title,
        false
    ),
    VOIP(
        "com.syvavia.voip",
        R.string.profile_call,
        false
    ),
    JITSI(
        "com.syvavia.jitsi",
        R.string.profile_conference,
        false
    ),
    SHARE_OUT(
        "com.syvavia.shareout",
        R.string.general_share,
        false
    ),
    QR_CODE(
        "com.syvavia.webhookqrcode",
        R.string.general_qr_code,
        false
    ),
    ONLINE_INDICATOR(
        "com.syvavia.onlineindicator",
        R.string.general_active,
        false
    ),
    CLASS(
        "com.syvavia.webapp.class",
        R.string.class_tabbar,
        false
    ),
    CONTENT(
        "com.syvavia.webapp.content",
        R.string.content_tabbar,
        false
    ),
    SCHOOL(
        "com.syvavia.webapp.school",
        R.string.school_tabbar,
        false
    ),
    HELP(
        "com.syvavia.webapp.help",
        R.string.help_tabbar,
        false
    ),
    EXAM(
        "com.syvavia.webapp.exam",
        R.string.exam_tabbar,
        false
    ),
    SOCIAL(
        "com.syvavia.social",
        R.string.general_social,
        false
    ),
    CALENDAR(
        "com.syvavia.calendar",
        R.string.general_calendar,
        false
    ),
    LEARN(
        "com.syvavia.webapp.learn",
        R.string.learn_tabbar,
        false
    ),
    ME(
        "com.syvavia.webapp.me",
        R.string.me_tabbar,
        false
    ),
    C_CHECK_IN(
        "com.syvavia.webapp.checkin",
        R.string.c_checkin_tabbar,
        false
    ),
    /**
     * Last of 34 entries, so both of its indices are 33. The semicolon ends the entry list before
     * the members below.
     */
    SETTINGS(
        "com.syvavia.settings",
        R.string.settings_tabbar,
        false
    );

    /**
     * Equals the ordinal, so moving or inserting an entry shifts the index of every entry after
     * it. DIRECTORY, for example, is 3 because three entries come before it.
     */
    val composeBarIndex: Int = ordinal

    /**
     * A copy of isEnabled taken once, when the entry is built.
     */
    val isTabEnabled: Boolean  = isEnabled

    /**
     * Always equal to composeBarIndex, since both read ordinal.
     */
    val tabIndex: Int = ordinal

    /**
     * Also mirrors isEnabled, so it always agrees with isTabEnabled.
     */
    val isComposeBarEnabled: Boolean = isEnabled

    /**
     * getById scans the entries in declaration order. getById("com.syvavia.calendar") returns
     * CALENDAR, but "com.syvavia.Calendar" differs in case, matches nothing and returns PROFILE.
     */
    companion object {

        // Unknown ids fall back to the profile feature.
        @Suppress("MemberVisibilityCanPrivate", "unused")
        fun getById(id: String): EkoFeature {
            // Ids must match exactly, so "com.syvavia.webapp.class" resolves to CLASS and never to
            // WEB_APP. values() builds a new array on every call.
            return values().firstOrNull { it.id == id } ?: PROFILE
        }
    }
}
