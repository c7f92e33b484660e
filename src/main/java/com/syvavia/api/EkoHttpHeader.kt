/*
 * Pairs HTTP header names with values. Each entry's initialValue is computed once, when the enum
 * class is first initialized, so device and locale values stay fixed from then on. getValue
 * returns that stored value, except for TOKEN_HEADER, LOGGED_IN and USER_ID, which reread
 * preferences on every call.
 */
package com.syvavia.api

import android.os.Build
import com.syvavia.App.Eko
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.eko.Utils.UniqueIdGenerator
import java.util.Locale

enum class EkoHttpHeader(
    val key: String,
    private val initialValue: String
) {
    DEVICE_TYPE("deviceType", "android"),
    DEVICE_MODEL("deviceModel", Build.BRAND + " " + Build.MODEL),
    DEVICE_VERSION("deviceVersion", "16.5.14 - 1689659500 (157d4cac8e)"),
    /**
     * Evaluated during enum initialization, so Eko.get() must already work before any header is
     * first accessed.
     */
    DEVICE_ID("deviceId", UniqueIdGenerator.getID(Eko.get())),
    DEVICE_NAME("deviceName", Build.DEVICE),
    APP_ID("appId", "com.example.app"),
    /**
     * LANGUAGE, PDF_LANGUAGE and HTTP_ACCEPT_LANGUAGE all capture the same language once, so a
     * later locale change does not reach them.
     */
    LANGUAGE("deviceLanguage", Locale.getDefault().language),
    PDF_LANGUAGE("language", Locale.getDefault().language),
    HTTP_ACCEPT_LANGUAGE("Accept-Language", Locale.getDefault().language),
    GIT_COMMIT_HASH("git_commit_hash", "157d4cac8e9271e46f750c262c23509bb1ee8aaf"),
    GIT_BRANCH("git_branch", "HEAD"),
    REALM_VERSION("realm_version", "6.0.2"),
    ANDROID_VERSION("android_version", Build.VERSION.RELEASE),
    ANDROID_API("android_api", Build.VERSION.SDK_INT.toString()),
    DEVICE("device", Build.DEVICE),
    DEVICE_PRODUCT("device_product", Build.PRODUCT),
    /**
     * The initialValue argument is still evaluated at class initialization, even though the
     * override below ignores it.
     */
    TOKEN_HEADER("x-eko-access-token", EkoSharedPreferencesSingleWrapper.accessToken()) {
        override fun getValue(): String {
            return EkoSharedPreferencesSingleWrapper.accessToken()
        }
    },
    LOGGED_IN("logged_in", EkoSharedPreferences.myUserId().isSet().toString()) {
        override fun getValue(): String {
            return EkoSharedPreferences.myUserId().isSet().toString()
        }
    },
    USER_ID("user_id", EkoSharedPreferencesSingleWrapper.myUserId()) {
        override fun getValue(): String {
            return EkoSharedPreferencesSingleWrapper.myUserId()
        }
    };

    /**
     * Non-overriding entries return the value captured at initialization.
     */
    open fun getValue(): String {
        return initialValue
    }
}
