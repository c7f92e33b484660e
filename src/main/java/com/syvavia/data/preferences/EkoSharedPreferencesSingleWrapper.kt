/*
 * Reads stored preference values from EkoSharedPreferences, casts each raw get() result to the
 * expected type, and replaces a missing value with a fixed default so most callers get a non-null
 * result. The online-user and recent task and form counts are exposed as RxJava 2 Flowables
 * instead, so subscribers also see later changes. Server, admin-panel and token lookups go through
 * Eko.app().domain and block the calling thread on blockingGet(). commendationRedeem builds on
 * serverHttpUrl, and myUserId may call into Accounts before reading.
 */
package com.syvavia.data.preferences

import com.syvavia.App.Eko
import com.syvavia.Models.PasswordPolicyModel
import com.syvavia.api.Endpoints
import com.syvavia.core.model.auth.AuthToken
import com.syvavia.feature.authorized.forceupdate.ForceUpdateResult
import com.syvavia.util.realm.Accounts

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.Flowable

import kotlin.UninitializedPropertyAccessException

object EkoSharedPreferencesSingleWrapper {
    fun fingerprintError(): Boolean {
        return EkoSharedPreferences.fingerprintError.get() as Boolean? ?: false
    }

    val isPasswordUpdatedAllowed: Boolean
        get() = false

    val isAccountUpdateAllowed: Boolean
        get() = EkoSharedPreferences.allowAccountUpdate().get() as Boolean? ?: false
    val isPasswordResetAllowed: Boolean
        get() = EkoSharedPreferences.allowPasswordReset().get() as Boolean? ?: true
    val isHomeSearchDisabled: Boolean
        get() = EkoSharedPreferences.homeSearchDisabled().get() as Boolean? ?: false

    fun appLogo(): String {
        return EkoSharedPreferences.appLogo().get() as String? ?: ""
    }

    fun realmSchemaVersion(): Int {
        // -1 is returned when no schema version is stored, which is different from any count-style
        // default of 0.
        return EkoSharedPreferences.realmSchemaVersion().get() as Int? ?: -1
    }

    fun taskBadgeCount(): Int {
        return EkoSharedPreferences.taskBadgeCount().get() as Int? ?: 0
    }

    fun formBadgeCount(): Int {
        return EkoSharedPreferences.formBadgeCount().get() as Int? ?: 0
    }

    fun cardBadgeCount(): Int {
        return EkoSharedPreferences.cardBadgeCount().get() as Int? ?: 0
    }

    fun discoverBadgeCount(): Int {
        return EkoSharedPreferences.discoverBadgeCount().get() as Int? ?: 0
    }

    fun workflowBadgeCount(): Int {
        return EkoSharedPreferences.workflowBadgeCount().get() as Int? ?: 0
    }

    fun clientMenuBadgeCount(): Int {
        return EkoSharedPreferences.clientMenuBadgeCount().get() as Int? ?: 0
    }

    fun onBoardingShown(): Boolean {
        return EkoSharedPreferences.onBoardingShown().get() as Boolean? ?: false
    }

    fun getIsBugScreenshotEnable(): Boolean {
        return EkoSharedPreferences.getIsBugScreenshotEnable().get() as Boolean? ?: false
    }

    fun forceUpdateResult(): ForceUpdateResult {
        // A missing stored result is treated as NO_UPDATE.
        var result: ForceUpdateResult? = EkoSharedPreferences.forceUpdateResult().get() as ForceUpdateResult?
        if (result == null) {
            result = ForceUpdateResult.NO_UPDATE
        }
        return result
    }

    fun areHomeSearchChatsDisabled(): Boolean {
        return EkoSharedPreferences.homeSearchChatsDisabled().get() as Boolean? ?: false
    }

    fun myUserId(): String {
        // When the id preference is not set, Accounts.updateSelfUserId() runs before the read. If
        // the value is still null afterwards, the literal "no_user_id" is returned.
        if (!EkoSharedPreferences.myUserId().isSet()) {
            Accounts.updateSelfUserId()
        }
        return EkoSharedPreferences.myUserId().get() as String? ?: "no_user_id"
    }

    fun areHomeSearchMessagesDisabled(): Boolean {
        return EkoSharedPreferences.homeSearchMessagesDisabled().get() as Boolean? ?: false
    }

    fun getLastRealmCompactionTime(): Long {
        return EkoSharedPreferences.lastRealmCompactionTime.get() as Long? ?: 0L
    }

    val onlineUserCount: Flowable<Int>
        get() {
            // RxJavaInterop converts the preference's RxJava 1 observable into a v2 Flowable, so
            // each subscriber receives value changes.
            return RxJavaInterop.toV2Flowable(
                    EkoSharedPreferences.onlineUserCont.asObservable()
            )
        }

    val recentTaskCount: Flowable<Int>
        get() = RxJavaInterop.toV2Flowable(EkoSharedPreferences.recentTaskCount.asObservable())

    val recentFormCount: Flowable<Int>
        get() = RxJavaInterop.toV2Flowable(EkoSharedPreferences.recentFormCount.asObservable())

    fun getLastSeppukuTime(): Long {
        return EkoSharedPreferences.lastSeppukuTime.get() as Long? ?: 0L
    }

    fun getPendingAppLinkData(): String? {
        // This is the only plain getter here without a fallback, so it returns null when nothing
        // is pending.
        return EkoSharedPreferences.pendingAppLinkData.get() as String?
    }

    fun commendationRedeem(): String {
        // The base is taken from serverHttpUrl() unchanged: a base X gives
        // X/v1/commendation/redeem.
        return "${serverHttpUrl()}/v1/commendation/redeem"
    }

    fun imageLoaderCacheCleared(): Boolean {
        return EkoSharedPreferences.imageLoaderCacheCleared().get() as Boolean? ?: false
    }

    fun enableZendesk(): Boolean {
        return true
    }

    fun mqttToastEnable(): Boolean {
        return EkoSharedPreferences.mqttToastEnable().get() as Boolean? ?: false
    }

    /**
     * The pin waiting time and wrong-attempt count both default to 0 when unset.
     */
    fun pinWaitingTime(): Long {
        return EkoSharedPreferences.waitingTime.get() as Long? ?: 0L
    }

    fun faq(): String {
        return "https://help.example/hc/en"
    }

    fun pinWrongCount(): Int {
        return EkoSharedPreferences.wrongCount.get() as Int? ?: 0
    }

    fun pinLockKey(): String {
        return EkoSharedPreferences.pinLockKey.get() as String? ?: ""
    }

    fun enablePin(): Boolean {
        return EkoSharedPreferences.enablePin.get() as Boolean? ?: false
    }

    fun coverPhoto(): String {
        return EkoSharedPreferences.coverPhoto().get() as String? ?: ""
    }

    val passwordExpiration: Boolean
        get() = EkoSharedPreferences.passwordExpiration.get() as Boolean? ?: false

    // Falls back to the default server when the app domain is not initialised yet.
    fun serverHttpUrl(): String {
        // Endpoints.http() is passed to execute, and blockingGet() waits for the domain's answer.
        // Only UninitializedPropertyAccessException is caught, so any other error from the chain
        // reaches the caller.
        return try {
            Eko.app().domain
                    .http
                    .execute(Endpoints.http())
                    .blockingGet()
        } catch (ignored: UninitializedPropertyAccessException) {
            Endpoints.http()
        }
    }

    fun adminPanelUrl(): String {
        // The domain's admin value is used unless it is null or empty. In that case the stored
        // adminPanelUrl preference is used, and "" when that is unset too. There is no catch here
        // for an uninitialised domain.
        return Eko.app().domain
                .admin
                .execute("")
                .blockingGet()
                .takeUnless { it.isNullOrEmpty() }
                ?: EkoSharedPreferences.adminPanelUrl().get() as String?
                ?: ""
    }

    fun accessToken(): String {
        // A failed token lookup is replaced with an empty AuthToken before requireAccessToken runs
        // on it. The call blocks until a result arrives.
        return Eko.app().domain
                .token
                .execute()
                .onErrorReturnItem(AuthToken())
                .map(AuthToken::requireAccessToken)
                .blockingGet()
    }

    fun passwordPolicyModel(): PasswordPolicyModel {
        // PasswordPolicyModel.defaultModel is returned when no policy is stored.
        return EkoSharedPreferences.passwordPolicyModel.get() as PasswordPolicyModel?
                ?: PasswordPolicyModel.defaultModel
    }

    fun supportCentre(): String {
        return "https://help.example/hc/en/requests/new"
    }
}
