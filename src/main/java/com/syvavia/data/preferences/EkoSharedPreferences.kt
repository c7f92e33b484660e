/*
 * Gives typed, observable handles to app settings kept in Android SharedPreferences, wrapping them
 * with RxSharedPreferences so callers can get, set or observe each value. Almost every accessor
 * reads the named file through pref. Only adminPanelUrl uses the default preferences file through
 * prefs. Each function or getter builds a Preference from a key in EkoSharedPreferencesKey and a
 * default, and get() returns that default while the key is absent.
 */
package com.syvavia.data.preferences

import android.content.Context
import android.preference.PreferenceManager
import com.syvavia.App.Eko
import com.syvavia.Models.PasswordPolicyModel
import com.syvavia.feature.authorized.forceupdate.ForceUpdateResult
import com.syvavia.util.Colors
import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences

object EkoSharedPreferences {
    /**
     * Both stores are created once, when the object is first accessed, so Eko.get() is called at
     * that moment; MODE_PRIVATE limits the named file to this app.
     */
    @Deprecated("legacy support")
    val pref: RxSharedPreferences =
        RxSharedPreferences.create(Eko.get().getSharedPreferences("com.ekocustom.makro.preferences", Context.MODE_PRIVATE))

    /**
     * A key written here is invisible to reads through pref and the reverse, so moving an accessor
     * from one store to the other makes it miss any value already saved.
     */
    val prefs: RxSharedPreferences = RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(Eko.get()))

    /**
     * Stored as an object through EkoSharedPreferencesAdapter for ForceUpdateResult; until
     * something is saved, get() gives NO_UPDATE.
     */
    fun forceUpdateResult(): Preference<ForceUpdateResult> {
        return pref.getObject(EkoSharedPreferencesKey.FORCE_UPDATE_RESULT, ForceUpdateResult.NO_UPDATE, EkoSharedPreferencesAdapter(ForceUpdateResult::class.java))
    }

    /**
     * The key is built per user at call time by putting the current user id into the pattern's %s,
     * so id 42 gives key eko.obs_42. A Preference obtained before the user id changes keeps
     * pointing at the old user's key.
     */
    fun onBoardingShown(): Preference<Boolean> {
        val preferenceName = String.format(EkoSharedPreferencesKey.ON_BOARDING_SHOWN_FOR_USER_ID, EkoSharedPreferencesSingleWrapper.myUserId())
        return pref.getBoolean(preferenceName, false)
    }

    /**
     * get() yields the text no_user_id (and no_network_id below) when nothing is stored, so those
     * values mean no id has been saved.
     */
    fun myUserId(): Preference<String> =
        pref.getString(EkoSharedPreferencesKey.MY_USER_ID, "no_user_id")

    fun myNetworkId(): Preference<String> =
        pref.getString(EkoSharedPreferencesKey.MY_NETWORK_ID, "no_network_id")

    /** @return the count of unread forms */
    fun formBadgeCount(): Preference<Int> =
        pref.getInteger(EkoSharedPreferencesKey.FORM_BADGE_COUNT, 0)

    /** @return the count of unread tasks */
    fun taskBadgeCount(): Preference<Int> =
        pref.getInteger(EkoSharedPreferencesKey.TASK_BADGE_COUNT, 0)

    /** @return the count of unread cards */
    fun cardBadgeCount(): Preference<Int> =
        pref.getInteger(EkoSharedPreferencesKey.CARD_BADGE_COUNT, 0)

    /** @return the count of unread tiles in client menu tab*/
    fun clientMenuBadgeCount(): Preference<Int> =
        pref.getInteger(EkoSharedPreferencesKey.CLIENT_MENU_COUNT, 0)

    /**
     * Defaults to false, so pinning counts as enabled unless true has been stored.
     */
    fun httpCertificatePinningDisabled(): Preference<Boolean> =
        pref.getBoolean(EkoSharedPreferencesKey.CERT_PINNING_DISABLED_KEY, false)

    fun allowTitleUpdate(): Preference<Boolean> =
        pref.getBoolean(EkoSharedPreferencesKey.ALLOW_TITLE_UPDATE, false)

    fun allowAccountUpdate(): Preference<Boolean> =
        pref.getBoolean(EkoSharedPreferencesKey.ALLOW_ACCOUNT_UPDATE, false)

    fun allowPasswordUpdate(): Preference<Boolean> =
        pref.getBoolean(EkoSharedPreferencesKey.ALLOW_PASSWORD_UPDATE, false)

    /**
     * Unlike the other allow flags, password reset defaults to true when no value is stored.
     */
    fun allowPasswordReset(): Preference<Boolean> =
        pref.getBoolean(EkoSharedPreferencesKey.ALLOW_PASSWORD_RESET, true)

    fun homeSearchDisabled(): Preference<Boolean> =
        pref.getBoolean(EkoSharedPreferencesKey.HOME_SEARCH_DISABLED, false)

    fun homeSearchChatsDisabled(): Preference<Boolean> =
        pref.getBoolean(EkoSharedPreferencesKey.HOME_SEARCH_CHATS_DISABLED, false)

    fun homeSearchMessagesDisabled(): Preference<Boolean> =
        pref.getBoolean(EkoSharedPreferencesKey.HOME_SEARCH_MESSAGES_DISABLED, false)

    /**
     * Returns -1 while no schema version has been saved.
     */
    fun realmSchemaVersion(): Preference<Int> =
        pref.getInteger(EkoSharedPreferencesKey.REALM_SCHEMA_VERSION, -1)

    /**
     * Falls back to the color ints in Colors, so get() gives the built-in action or theme color
     * until one is saved.
     */
    fun actionColor(): Preference<Int> =
        pref.getInteger(EkoSharedPreferencesKey.ACTION_COLOR, Colors.defaultActionColor)

    fun themeColor(): Preference<Int> =
        pref.getInteger(EkoSharedPreferencesKey.THEME_COLOR, Colors.defaultThemeColor)

    /**
     * An empty string means no value has been stored for the cover photo or, below, the app logo.
     */
    fun coverPhoto(): Preference<String> =
        pref.getString(EkoSharedPreferencesKey.COVER_PHOTO, "")

    fun appLogo(): Preference<String> =
        pref.getString(EkoSharedPreferencesKey.APP_LOGO, "")

    /**
     * The only accessor on prefs rather than pref.
     */
    fun adminPanelUrl(): Preference<String> =
        prefs.getString(EkoSharedPreferencesKey.ADMIN_PANEL_URL, "")

    /**
     * These are getter properties, not stored fields: each access returns a new Preference, but
     * all of them read and write the same key.
     */
    val passwordExpiration: Preference<Boolean>
        get() = pref.getBoolean(EkoSharedPreferencesKey.PASSWORD_EXPIRATION, false)

    /**
     * Converted through EkoSharedPreferencesAdapter for PasswordPolicyModel, falling back to
     * PasswordPolicyModel.defaultModel when no policy is stored.
     */
    val passwordPolicyModel: Preference<PasswordPolicyModel>
        get() = pref.getObject(EkoSharedPreferencesKey.PASSWORD_POLICY, PasswordPolicyModel.defaultModel, EkoSharedPreferencesAdapter(PasswordPolicyModel::class.java))

    val pinLockKey: Preference<String>
        get() = pref.getString(EkoSharedPreferencesKey.PIN_KEY2, "")

    val wrongCount: Preference<Int>
        get() = pref.getInteger(EkoSharedPreferencesKey.PIN_KEY_WRONG_COUNT, 0)

    /**
     * Kept as a Long, so it must be written as a Long; get() yields 0 when no time has been
     * stored.
     */
    val waitingTime: Preference<Long>
        get() = pref.getLong(EkoSharedPreferencesKey.PIN_KEY_TIME, 0L)

    val enablePin: Preference<Boolean>
        get() = pref.getBoolean(EkoSharedPreferencesKey.PIN_ENABLE_KEY, false)

    val fingerprintError: Preference<Boolean>
        get() = pref.getBoolean(EkoSharedPreferencesKey.PIN_ERROR_FINGERPRINT, false)

    fun getIsBugScreenshotEnable(): Preference<Boolean> =
        pref.getBoolean(EkoSharedPreferencesKey.ENABLE_BUG_SCREENSHOT, false)

    /**
     * Both timestamps read as 0 until a time is recorded under their keys.
     */
    val lastSeppukuTime: Preference<Long>
        get() = pref.getLong(EkoSharedPreferencesKey.LAST_SEPPUKU_TIME, 0L)

    val lastRealmCompactionTime: Preference<Long>
        get() = pref.getLong(EkoSharedPreferencesKey.LAST_REALM_COMPACT_TIME, 0L)

    fun workflowBadgeCount(): Preference<Int> =
        pref.getInteger(EkoSharedPreferencesKey.WORKFLOW_BADGE_COUNT, 0)

    fun discoverBadgeCount(): Preference<Int> =
        pref.getInteger(EkoSharedPreferencesKey.DISCOVER_BADGE_COUNT, 0)

    fun hasAcceptedLegalAgreement(): Preference<Boolean> =
        pref.getBoolean(EkoSharedPreferencesKey.HAS_ACCEPTED_LEGAL_AGREEMENT, false)

    fun mqttToastEnable(): Preference<Boolean> =
        pref.getBoolean(EkoSharedPreferencesKey.ENABLE_MQTT_TOAST, false)

    val onlineUserCont: Preference<Int>
        get() = pref.getInteger(EkoSharedPreferencesKey.ONLINE_USER_COUNT, 0)

    val recentTaskCount: Preference<Int>
        get() = pref.getInteger(EkoSharedPreferencesKey.RECENT_TASK_COUNT, 0)

    val recentFormCount: Preference<Int>
        get() = pref.getInteger(EkoSharedPreferencesKey.RECENT_FORM_COUNT, 0)

    /**
     * No default is passed, so an absent key yields the library's own default for strings rather
     * than an empty string.
     */
    val pendingAppLinkData: Preference<String>
        get() = pref.getString(EkoSharedPreferencesKey.PENDING_APP_LINK_DATA)

    fun imageLoaderCacheCleared(): Preference<Boolean> =
        pref.getBoolean(EkoSharedPreferencesKey.CLEAR_IMAGE_LOADER_CACHE, false)

    fun newChatRoomAccessCount(): Preference<Int> =
        pref.getInteger(EkoSharedPreferencesKey.CHAT_ROOM_ACCESS_COUNT, 0)

    /**
     * Also built without a default, so an absent key yields the library's default set.
     */
    fun recentSearches(): Preference<Set<String>> =
        pref.getStringSet(EkoSharedPreferencesKey.CHAT_SDK_RECENT_SEARCHES)
}
