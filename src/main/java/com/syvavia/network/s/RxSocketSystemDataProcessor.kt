/*
 * Turns the system-data JSON that arrives when the socket connects into local state. process
 * parses the object once with Gson into EkoSocketData and hands the latestUpdate section to the
 * remote config. It then runs one asynchronous Realm transaction that calls the update steps in a
 * fixed order: server time, force-update result, user, account, network, Crashlytics id, then
 * groups and admin URL. It finishes by resetting color filters and posting the raw JSON. When the
 * payload has a network section, updateNetwork also starts background Rx chains on the io
 * scheduler that set up and log in to the Amity SDK, register push and log in to RnR; the
 * transaction does not wait for them.
 */
package com.syvavia.network.s

import android.content.Context

import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.model.core.session.AccessTokenRenewal
import com.elvivik.socialcloud.sdk.model.core.session.SessionHandler
import com.elvivik.socialcloud.sdk.push.AmityFcm
import com.elvivik.socialcloud.sdk.video.AmityStreamBroadcasterClient
import com.elvivik.socialcloud.sdk.video.AmityStreamPlayerClient
import com.elvivik.socialcloud.uikit.AmityUIKitClient
import com.elvivik.socialcloud.uikit.feed.settings.AmityPostSharingSettings
import com.rallenor.rnr.main.RnRCoreClient
import com.syvavia.App.Eko
import com.syvavia.App.RealmLogger
import com.syvavia.Models.AccountDB
import com.syvavia.Models.Group
import com.syvavia.Models.NetworkDB
import com.syvavia.Models.UserDB
import com.syvavia.Stream.socket.EkoSocketData
import com.syvavia.api.EkoClientProperties
import com.syvavia.common.json.EkoGsonProvider
import com.syvavia.common.rx.NoAction
import com.syvavia.config.EkoConfig
import com.syvavia.config.EkoFeature
import com.syvavia.config.model.custom.RnRConfig
import com.syvavia.contacts.model.Contacts
import com.syvavia.core.model.external.phone.ExternalPhone
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.eko.Utils.ColorFilters
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.feature.authorized.forceupdate.ForceUpdateResult
import com.syvavia.rx.ErrorConsumer
import com.syvavia.services.push.PushNotification
import com.syvavia.services.push.PushProvider
import com.syvavia.services.push.fcm.FcmPushProvider
import com.syvavia.suspension.SuspendedUser
import com.syvavia.util.realm.Accounts
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import org.json.JSONObject

import timber.log.Timber

/**
 * When the socket connects, system data such as the network and user objects is received; this class
 * handles that data so it can be used locally in the App.
 */
object RxSocketSystemDataProcessor {

    /**
     * Shared config instance. process feeds socket data into it, and the feature checks in the
     * register steps read from it. registerRnR reads its API key from a separate new EkoConfig.
     */
    val config = EkoConfig()

    /**
     * Does nothing for a null object. The update steps get both the raw JSON and the typed
     * EkoSocketData. updateAccount dereferences the parsed user with !!, so the payload must carry
     * a user section, or that step throws inside the transaction.
     */
    fun process(jsonObject: JSONObject?, context: Context) {
        if (jsonObject == null) return

        val systemDataJsonString = jsonObject.toString()
        val ekoSocketData = Gson().fromJson(systemDataJsonString, EkoSocketData::class.java)
        // Update remote config data
        val latestUpdate = jsonObject.optJSONObject(RxSocketSystemDataKey.latestUpdate)
        // optJSONObject returns null when latestUpdate is missing or is not an object, so the
        // config manager can receive null here.
        config.manage().onSocketConnectedDataReceived(latestUpdate)

        // The transaction runs asynchronously, so process returns before any step has run. Every
        // NetworkDB row is deleted first, so after updateNetwork only the network from this
        // payload is stored. A payload without a network section leaves that table empty. The
        // live-data post is the last step inside the lambda, after every update step has been
        // called.
        RealmUtil.executeTransactionAsync(RealmLogger.getConfig(), Realm.Transaction { realm ->
            realm.delete(NetworkDB::class.java);
            updateServerTime(jsonObject);
            updateForceUpdate(jsonObject);
            updateUser(realm, jsonObject, ekoSocketData);
            updateAccount(realm, ekoSocketData);
            updateNetwork(realm, jsonObject, ekoSocketData, context);
            updateCrashlytics(ekoSocketData);
            updateSettings(realm, jsonObject);
            ColorFilters.resetColorFilters();
            RxSocketFirstMessageProcessedLiveData.postValue(jsonObject);
        })
    }

    /**
     * currentTime is read only when the key is present. optLong gives 0 for a present value that
     * cannot be read as a number.
     */
    private fun updateServerTime(jsonObject: JSONObject) {
        if (jsonObject.has(RxSocketSystemDataKey.currentTime)) {
            RxSocketTimer.setServerTime(jsonObject.optLong(RxSocketSystemDataKey.currentTime));
        }
    }

    /**
     * The upgradeInfo section is serialized back to a string and parsed with the shared Gson. When
     * the section is missing, NO_UPDATE is stored, so a result from an earlier connection is not
     * kept.
     */
    private fun updateForceUpdate(jsonObject: JSONObject) {
        if (jsonObject.has(RxSocketSystemDataKey.forceUpdate)) {
            val result = EkoGsonProvider.get().fromJson(
                    jsonObject.get(RxSocketSystemDataKey.forceUpdate).toString(),
                    ForceUpdateResult::class.java
            )
            EkoSharedPreferences.forceUpdateResult().set(result)
        } else {
            EkoSharedPreferences.forceUpdateResult().set(ForceUpdateResult.NO_UPDATE)
        }
    }

    /**
     * The whole step is skipped when the user key is absent, so the legal-agreement flag then
     * keeps its previous value. When the key is present, the user row is upserted from the JSON.
     */
    private fun updateUser(realm: Realm, jsonObject: JSONObject, ekoSocketData: EkoSocketData?) {
        if (jsonObject.has(RxSocketSystemDataKey.user)) {
            val userJsonObject = jsonObject.optJSONObject(RxSocketSystemDataKey.user)
            realm.createOrUpdateObjectFromJson(UserDB::class.java, userJsonObject)

            // blockingGet holds the transaction thread until the phone update finishes. An error
            // it rethrows is only logged, so the remaining steps still run.
            if (userJsonObject.has(RxSocketSystemDataKey.ekoCall)) {
                try {
                    // The id comes from the parsed socket data and the number from
                    // user.ekocall.ext_number in the raw JSON. Because this sits inside the try, a
                    // missing parsed user is also only logged.
                    Eko.app().domain.externalPhoneUpdate
                            .execute(ExternalPhone(
                                    ekoSocketData!!.user._id,
                                    jsonObject.optJSONObject(RxSocketSystemDataKey.user)
                                            .optJSONObject(RxSocketSystemDataKey.ekoCall)
                                            .optString(RxSocketSystemDataKey.externalNumber)
                            ))
                            .blockingGet()
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }

            if (userJsonObject.has(RxSocketSystemDataKey.hasAcceptedLegalAgreement)) {
                // getBoolean accepts a boolean or the strings true and false and throws for
                // anything else. Such an exception leaves the transaction lambda before the later
                // steps run. A user with no such key resets the flag to false.
                EkoSharedPreferences.hasAcceptedLegalAgreement()
                        .set(userJsonObject.getBoolean(RxSocketSystemDataKey.hasAcceptedLegalAgreement))
            } else {
                EkoSharedPreferences.hasAcceptedLegalAgreement().set(false)
            }
        }
    }

    /**
     * Unlike the keyed steps, this one runs on every call. It stamps SuspendedUser's last update
     * with the device clock and builds an AccountDB keyed by the user's _id, copying the admin
     * flag from isNetworkAdmin. It upserts the account, then passes it to
     * Accounts.updateSelfUserId.
     */
    private fun updateAccount(realm: Realm, ekoSocketData: EkoSocketData?) {
        SuspendedUser.lastUpdate().set(System.currentTimeMillis())

        val accountObject = AccountDB()
        accountObject.uid = ekoSocketData!!.getUser()._id
        accountObject.user = ekoSocketData.user
        accountObject.isAdmin = ekoSocketData.user.isNetworkAdmin
        realm.insertOrUpdate(accountObject)

        Accounts.updateSelfUserId(accountObject)
    }

    /**
     * The network-dependent setup runs only when the payload has a network section. It uses the
     * row just written, so the Amity registration reads its SDK key from the stored network.
     */
    private fun updateNetwork(realm: Realm, jsonObject: JSONObject, ekoSocketData: EkoSocketData?, context: Context) {
        if (jsonObject.has(RxSocketSystemDataKey.network)) {
            val networkDB = realm.createOrUpdateObjectFromJson(
                    NetworkDB::class.java,
                    jsonObject.optJSONObject(RxSocketSystemDataKey.network))

            // Both register calls only start background subscriptions and return at once.
            registerAmitySocialCloud(networkDB, ekoSocketData)
            registerRnR(ekoSocketData, context)
        }
    }

    /**
     * Runs only when the RNR feature is on. The chain clears the RnR token, fetches the app access
     * token and exchanges it for a fresh RnR token. It then logs in to RnRCoreClient with that
     * token as the secure value, plus the user's id and username. Any failure along the way goes
     * to ErrorConsumer.
     */
    private fun registerRnR(ekoSocketData: EkoSocketData?, context: Context) {
        if (config.isFeatureEnabled(EkoFeature.RNR)) {
            val props = EkoClientProperties()

            val domain = Eko.app().domain
            domain.rnrTokenClear.execute(props)
                    .andThen(domain.token.execute())
                    .flatMap { domain.rnrTokenFresh.execute(it.requireAccessToken(), props) }
                    .map { it.accessToken }
                    .flatMapCompletable {
                        // The key is read when this step runs, from a new EkoConfig.
                        // Completable.create turns the login result into completion: success
                        // completes the emitter and an error fails it.
                        val apiKey = EkoConfig().getFeatureConfig(EkoFeature.RNR, RnRConfig::class.java).sdkApiKey
                        Completable.create { emitter ->
                            RnRCoreClient.Builder(context)
                                    .setServerUrl("")
                                    .setApiKey(apiKey)
                                    .setSecure(it)
                                    .login(ekoSocketData!!.user._id, ekoSocketData.user.username)
                                    .doOnSuccess { emitter.onComplete() }
                                    .doOnError(emitter::onError)
                                    .ignoreElement()
                                    .subscribe({}, {})
                        }
                    }
                    .doOnError(ErrorConsumer())
                    .doOnComplete(NoAction())
                    .subscribeOn(Schedulers.io())
                    .subscribe()
        }
    }

    /**
     * Returns without doing anything unless CHAT or SOCIAL is enabled and the stored network has
     * an sdkApiKey. disableFeedSharing runs as soon as the chains below are subscribed, without
     * waiting for setup or login.
     */
    private fun registerAmitySocialCloud(networkDB: NetworkDB, ekoSocketData: EkoSocketData?) {
        if (!config.isFeatureEnabled(EkoFeature.CHAT) && !config.isFeatureEnabled(EkoFeature.SOCIAL)) return
        val sdkApiKey = networkDB.sdkApiKey ?: return

        // This setup is cached, so the login flow below waits for it without running it twice.
        val amitySetup = AmityCoreClient.setup(sdkApiKey, getAmityEndpoint()).toRx2()
                .subscribeOn(Schedulers.io())
                .doOnComplete {
                    // These calls must follow a completed setup because they read
                    // AmityCoreClient's configuration. SETTING_UP is published after both clients
                    // are configured.
                    AmityStreamBroadcasterClient.setup(AmityCoreClient.getConfiguration())
                    AmityStreamPlayerClient.setup(AmityCoreClient.getConfiguration())
                    ASCEventBus.publish(ASCEvent.SETTING_UP)
                }
                .doOnError(ErrorConsumer())
                .cache()
        amitySetup.subscribe()


        val props = EkoClientProperties()
        val domain = Eko.app().domain
        // Each step starts only after the previous one completes: wait for setup, clear the token,
        // fetch a fresh one, log in, set up FCM, register the device, then enable notifications.
        val amityLoginFlow = amitySetup.andThen(domain.amityPushNotiTokenClear.execute(props))
                .andThen(domain.amityPushNotiTokenFresh.execute(EkoClientProperties()))
                .map { it.accessToken }
                .flatMapCompletable { loginASCWithSession(ekoSocketData, it) }
                .andThen(setupAmityFCM())
                .andThen(registerSocialPushNotification())
                .andThen(allowAmityNotification())

        // An error in any step stops the chain and goes to ErrorConsumer. The later steps, such as
        // device registration and enabling notifications, are then skipped.
        amityLoginFlow
                .subscribeOn(Schedulers.io())
                .doOnComplete(NoAction())
                .doOnError(ErrorConsumer())
                .subscribe()

        disableFeedSharing()
    }

    /**
     * Logs in with the user's _id and the fresh token. The session handler renews the access token
     * whenever the SDK asks. The display name is the user's full name, formatted by the contacts
     * name settings. LOGGING_IN is published only after the submit completes.
     */
    private fun loginASCWithSession(ekoSocketData: EkoSocketData?, authToken: String): Completable {
        return AmityCoreClient
                .login(ekoSocketData!!.user._id, object : SessionHandler {
                    override fun sessionWillRenewAccessToken(renewal: AccessTokenRenewal) {
                        renewal.renew()
                    }
                })
                .authToken(authToken)
                .displayName(ekoSocketData.user.getFullName(Contacts.getNameSettings()))
                .build()
                .submit()
                .toRx2()
                .doOnComplete { ASCEventBus.publish(ASCEvent.LOGGING_IN) }
    }

    private fun ascSocketUrl(): String {
        val url = ""
        return url.ifEmpty { AmityEndpoint.SG.socketEndpoint }
    }

    private fun ascHttpUrl(): String {
        val url = ""
        return url.ifEmpty { AmityEndpoint.SG.httpEndpoint }
    }

    /**
     * Compares a local url with each preset's HTTP endpoint in EU, SG, US order and returns the
     * first match. With no match, it builds a custom endpoint from ascHttpUrl, ascSocketUrl and
     * SG's MQTT endpoint.
     */
    private fun getAmityEndpoint(): AmityEndpoint {
        return when {
            "" == AmityEndpoint.EU.httpEndpoint -> AmityEndpoint.EU
            "" == AmityEndpoint.SG.httpEndpoint -> AmityEndpoint.SG
            "" == AmityEndpoint.US.httpEndpoint -> AmityEndpoint.US
            else -> AmityEndpoint.CUSTOM(ascHttpUrl(), ascSocketUrl(), AmityEndpoint.SG.mqttEndpoint);
        }
    }

    /**
     * Disables post sharing for [AmityPostSharingSettings] by passing an empty List to each
     * post sharing target.
     */
    private fun disableFeedSharing() {
        // The new object replaces whatever postSharingSettings the UIKit social settings held
        // before, and it does so on every Amity registration.
        val postSharingSettings = AmityPostSharingSettings()
        postSharingSettings.myFeedPostSharingTarget = emptyList()
        postSharingSettings.userFeedPostSharingTarget = emptyList()
        postSharingSettings.publicCommunityPostSharingTarget = emptyList()
        postSharingSettings.privateCommunityPostSharingTarget = emptyList()
        AmityUIKitClient.getSocialUISettings().postSharingSettings = postSharingSettings
    }

    /**
     * Sets the Crashlytics user id to the user's _id. Any exception, including one from a missing
     * parsed user, is only logged, so the later steps still run.
     */
    private fun updateCrashlytics(ekoSocketData: EkoSocketData?) {
        try {
            FirebaseCrashlytics.getInstance().setUserId(ekoSocketData!!.user._id)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Each group section is upserted only when present, and a missing section leaves the stored
     * group unchanged. The admin panel URL instead is deleted when missing, so a URL from an
     * earlier connection is not kept.
     */
    private fun updateSettings(realm: Realm, jsonObject: JSONObject) {
        if (jsonObject.has(RxSocketSystemDataKey.supportGroup)) {
            Group.createOrUpdate(
                    realm,
                    jsonObject.optJSONObject(RxSocketSystemDataKey.supportGroup)
            )
        }

        if (jsonObject.has(RxSocketSystemDataKey.announcementGroup)) {
            Group.createOrUpdate(
                    realm,
                    jsonObject.optJSONObject(RxSocketSystemDataKey.announcementGroup)
            )
        }
        if (jsonObject.has(RxSocketSystemDataKey.adminPanelUrl)) {
            EkoSharedPreferences.adminPanelUrl().set(jsonObject.getString(RxSocketSystemDataKey.adminPanelUrl))
        } else {
            EkoSharedPreferences.adminPanelUrl().delete()
        }
    }

    private fun setupAmityFCM(): Completable {
        // Takes one push token. After that, FCM setup starts once the session is established.
        // switchMap cancels a pending setup if the state changes again.
        return pushToken()
                .flatMapCompletable { token ->
                    isAmityLogin()
                            .switchMapCompletable { login ->
                                if (login) {
                                    // Setup uses the token from pushToken. While the session is
                                    // not established, nothing is set up and the stream waits for
                                    // the next state.
                                    AmityFcm.create().setup(token).toRx2()
                                } else {
                                    Completable.complete()
                                }
                            }
                            .subscribeOn(Schedulers.io())
                }
    }

    /**
     * firstOrError takes the provider's first token. If the token stream ends without one, it
     * fails with NoSuchElementException, which fails the login flow.
     */
    private fun pushToken(): Single<String> {
        return pushProvider()
                .getToken()
                .firstOrError()
    }

    private fun pushProvider(): PushProvider {
        // Uses the provider registered under sns when there is one, and falls back to an
        // FcmPushProvider built from the app context otherwise.
        return PushNotification.getProvider("sns")
                .or { FcmPushProvider(Eko.get()) }
    }

    /**
     * Registers the device for push once the session is established. Non-established states
     * complete nothing, and the step ends only when isAmityLogin completes at the first
     * established state.
     */
    private fun registerSocialPushNotification(): Completable {
        return isAmityLogin()
                .switchMapCompletable { login ->
                    if (login) {
                        val client = AmityCoreClient
                        client.registerDeviceForPushNotification().toRx2()
                    } else {
                        Completable.complete()
                    }
                }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Enables Amity notifications once the user is logged in to Amity.
     */
    private fun allowAmityNotification(): Completable {
        // Gated the same way as registerSocialPushNotification, so enabling notifications also
        // waits for an established session.
        return isAmityLogin()
                .switchMapCompletable { login ->
                    when {
                        login -> AmityCoreClient.notification().enable().toRx2()
                        else -> Completable.complete()
                    }
                }
                .subscribeOn(Schedulers.io())
    }

    /** Checks if the Amity session is established and reports back, up to the first logged-in state. **/
    private fun isAmityLogin(): Flowable<Boolean> {
        // Example: two non-established states followed by an established one map to false, false,
        // true. distinctUntilChanged leaves false, true, and takeUntil emits the true and then
        // completes.
        val client = AmityCoreClient
        // distinctUntilChanged keeps repeated identical states from restarting the switchMap
        // consumers; takeUntil ends the stream at the first logged-in state, so each step of the
        // login flow completes and the next one starts.
        return client.observeSessionState().toRx2()
                .map { it is SessionState.Established }
                .distinctUntilChanged()
                .takeUntil(Predicate { it })
                .subscribeOn(Schedulers.io())
    }

    /**
     * JSON keys read from the system-data payload. Each value is the field name used in the socket
     * message.
     */
    object RxSocketSystemDataKey {
        val forceUpdate = "upgradeInfo"
        val user = "user"
        val ekoCall = "ekocall"
        val externalNumber = "ext_number"
        val network = "network"
        val supportGroup = "supportGroup"
        val announcementGroup = "announcementGroup"
        val reset = "reset"
        val currentTime = "currentTime"
        val settings = "settings"
        val latestUpdate = "latestUpdate"
        val adminPanelUrl = "adminPanelUrl"
        val hasAcceptedLegalAgreement = "hasAcceptedLegalAgreement"
    }
}
