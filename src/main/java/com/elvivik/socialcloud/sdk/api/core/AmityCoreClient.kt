/*
 * The singleton is the SDK's entry point. setup compares the API key and endpoint URLs it is given
 * with the ones stored in the local database. If they differ, it logs out and stores the new
 * values, then starts the API service and builds the session components once. Three event buses
 * are shared by the state manager, those components and the session establisher returned by login.
 * setup must run after the init provider reports it is initialized, or its Completable never
 * terminates.
 */
package com.elvivik.socialcloud.sdk.api.core

import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.api.core.events.AmityTopicSubscription
import com.elvivik.socialcloud.sdk.api.core.file.AmityFileRepository
import com.elvivik.socialcloud.sdk.api.core.notification.AmityNotification
import com.elvivik.socialcloud.sdk.api.core.permission.AmityPermissionValidator
import com.elvivik.socialcloud.sdk.api.core.reaction.AmityReactionRepository
import com.elvivik.socialcloud.sdk.api.core.session.AmitySessionEstablisher
import com.elvivik.socialcloud.sdk.api.core.user.AmityUserRepository
import com.elvivik.socialcloud.sdk.api.core.user.notification.AmityUserNotification
import com.elvivik.socialcloud.sdk.api.core.user.update.AmityUserUpdate
import com.elvivik.socialcloud.sdk.core.domain.notification.RegisterDeviceForNotificationUseCase
import com.elvivik.socialcloud.sdk.core.domain.notification.UnregisterAllUsersForNotificationUseCase
import com.elvivik.socialcloud.sdk.core.domain.session.ActiveUserIdGetUseCase
import com.elvivik.socialcloud.sdk.core.domain.session.LogoutUseCase
import com.elvivik.socialcloud.sdk.core.session.SessionError
import com.elvivik.socialcloud.sdk.core.session.SessionStateManager
import com.elvivik.socialcloud.sdk.core.session.component.DatabaseSessionComponent
import com.elvivik.socialcloud.sdk.core.session.component.TokenRenewalSessionComponent
import com.elvivik.socialcloud.sdk.core.session.component.TokenWatcherSessionComponent
import com.elvivik.socialcloud.sdk.core.session.component.UserSettingSessionComponent
import com.elvivik.socialcloud.sdk.core.session.eventbus.AppEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.AppEvent
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.infra.mqtt.AmityMqttClient
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.elvivik.socialcloud.sdk.model.core.content.AmityContentCheck
import com.elvivik.socialcloud.sdk.model.core.events.AmityTopic
import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermission
import com.elvivik.socialcloud.sdk.model.core.session.AmityGlobalBanEvent
import com.elvivik.socialcloud.sdk.model.core.session.SessionHandler
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.elvivik.socialcloud.sdk.streamapi.AmityClientConfiguration
import com.elvivik.socialcloud.sdk.video.data.stream.StreamFunction
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.EkoSocket
import com.syvavia.ekosdk.internal.data.EkoDatabase
import com.syvavia.ekosdk.internal.data.dao.EkoApiKeyDao
import com.syvavia.ekosdk.internal.data.dao.EkoHttpUrlDao
import com.syvavia.ekosdk.internal.data.dao.EkoMqttUrlDao
import com.syvavia.ekosdk.internal.data.dao.EkoSocketUrlDao
import com.syvavia.ekosdk.internal.init.AmityCoreSDKInitializer
import com.syvavia.ekosdk.internal.init.EkoSdkInitProvider
import com.syvavia.ekosdk.internal.usecase.content.GetContentCheckUseCase
import com.syvavia.ekosdk.internal.util.EkoPreconditions
import com.syvavia.ekosdk.internal.data.model.EkoApiKey
import com.syvavia.ekosdk.internal.data.model.EkoHttpUrl
import com.syvavia.ekosdk.internal.data.model.EkoMqttUrl
import com.syvavia.ekosdk.internal.data.model.EkoSocketUrl
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.CompletableSubject
import org.joda.time.DateTime

object AmityCoreClient {

    private val TAG: String = AmityCoreClient::class.java.name
    /**
     * These buses are created once and handed to the state manager, to each component built in
     * setupSessionComponents and to each establisher from login. Those parts exchange session
     * events through them instead of holding references to each other.
     */
    private val sessionLifeCycleEventBus = SessionLifeCycleEventBus()
    private val appEventBus = AppEventBus()
    private val sessionStateEventBus = SessionStateEventBus()
    private val sessionStateManager =
        SessionStateManager(appEventBus, sessionLifeCycleEventBus, sessionStateEventBus)

    /**
     * These stay null until setupSessionComponents assigns them, and disconnect and login check
     * for that.
     */
    private var mqttClient: AmityMqttClient? = null
    private var socketClient: EkoSocket? = null
    private var renewalManager:TokenRenewalSessionComponent? = null
    /**
     * Offset in milliseconds that getServerTime adds to the device clock; with a value of 1500 the
     * reported time is 1.5 seconds ahead of DateTime.now().
     */
    internal var millisTimeDiff: Int = 0

    internal fun getServerTime(): DateTime = DateTime.now().plusMillis(millisTimeDiff)

    fun getCurrentSessionState() = sessionStateManager.getSessionState()

    /**
     * The work is asynchronous: the returned Completable terminates only after the stored values
     * have been compared, replaced if needed, and the API service has been initialized.
     */
    fun setup(apiKey: String, endpoint: AmityEndpoint): Completable {

        // Without the init provider there is no database to read, so nothing is attempted and
        // callers waiting on the result never get completion or error.
        if (!EkoSdkInitProvider.isInitialized()) {
            return Completable.never()
        }
        // The key is validated before any database access, so an invalid key fails here
        // synchronously instead of through the returned Completable.
        EkoPreconditions.checkValidId(apiKey, "apiKey")

        // A CompletableSubject keeps its terminal event, so a caller who subscribes after the
        // chain has finished still receives completion or the error.
        val setupResult = CompletableSubject.create()
        val httpUrlDao: EkoHttpUrlDao = EkoDatabase.get().httpUrlDao()
        val socketUrlDao: EkoSocketUrlDao = EkoDatabase.get().socketUrlDao()
        val mqttUrlDao: EkoMqttUrlDao = EkoDatabase.get().mqttUrlDao()
        val apiKeyDao: EkoApiKeyDao = EkoDatabase.get().apiKeyDao()
        val newHttpUrl = endpoint.getHttpEndpoint()
        val newSocketUrl = endpoint.getSocketEndpoint()
        val newMqttUrl = endpoint.getMqttEndpoint()

        // Maybe.zip succeeds only when all four stored values exist. If any one is missing, for
        // example on the very first setup, the zip completes empty and the doOnComplete branch
        // runs instead of doOnSuccess.
        Maybe.zip<EkoApiKey, EkoHttpUrl, EkoSocketUrl, EkoMqttUrl, Pair<EkoApiKey, AmityEndpoint.CUSTOM>>(

            apiKeyDao.getCurrentApiKey(),
            httpUrlDao.getCurrentHttpUrl(),
            socketUrlDao.getCurrentSocketUrl(),
            mqttUrlDao.getCurrentMqttUrl()
        ) { currentApiKey: EkoApiKey, currentHttpUrl: EkoHttpUrl, currentSocketUrl: EkoSocketUrl, currentMqttUrl: EkoMqttUrl ->
            Pair(
                currentApiKey,
                AmityEndpoint.CUSTOM(
                    currentHttpUrl.getHttpUrl(),
                    currentSocketUrl.getSocketUrl(),
                    currentMqttUrl.getMqttUrl()
                )
            )
        }
            .subscribeOn(Schedulers.io())
            .doOnSuccess {

                val (currentApiKey, currentEndpoint) = it

                // The key and each of the three URLs are compared separately, so a change to any
                // single one of them counts as a change.
                val isApiKeyChange = currentApiKey.apiKey != apiKey
                val isEndpointChange = currentEndpoint.getHttpEndpoint() != newHttpUrl
                        || currentEndpoint.getSocketEndpoint() != newSocketUrl
                        || currentEndpoint.getMqttEndpoint() != newMqttUrl

                // A changed key or endpoint means the stored user data belongs to another
                // configuration, so logout runs before the new values overwrite the stored ones.
                if (isEndpointChange || isApiKeyChange) {
                    AmityLog.tag(TAG).e(
                        "Setup value changed. new api key: %s new http url: %s new socket url: %s new mqtt url: %s",
                        apiKey, newHttpUrl, newSocketUrl, newMqttUrl
                    )
                    AmityLog.tag(TAG).e("deleting user database")
                    logout()
                    httpUrlDao.insert(EkoHttpUrl.create(newHttpUrl))
                    socketUrlDao.insert(EkoSocketUrl.create(newSocketUrl))
                    mqttUrlDao.insert(EkoMqttUrl.create(newMqttUrl))
                    apiKeyDao.insert(EkoApiKey.create(apiKey))
                }
                // The API service is initialized on both paths, whether or not the stored values
                // changed, so a repeated setup with the same values still reinitializes it.
                AmityCoreSDKInitializer.initApiService()
            }
            .doOnComplete {
                httpUrlDao.insert(EkoHttpUrl.create(newHttpUrl))
                socketUrlDao.insert(EkoSocketUrl.create(newSocketUrl))
                mqttUrlDao.insert(EkoMqttUrl.create(newMqttUrl))
                apiKeyDao.insert(EkoApiKey.create(apiKey))
                AmityCoreSDKInitializer.initApiService()
            }
            .flatMapCompletable { Completable.complete() }
            .subscribe(setupResult)

        // This runs synchronously and before the database chain finishes, so the session
        // components exist as soon as setup returns.
        setupSessionComponents()

        // hide stops callers from casting the result back to the subject and completing it
        // themselves.
        return setupResult.hide()
    }

    /**
     * Uses the SG endpoint when no endpoint is given.
     */
    fun setup(apiKey: String): Completable {
        return setup(apiKey, AmityEndpoint.SG)
    }

    @Deprecated("Use registerPushNotification() instead")
    fun registerDeviceForPushNotification(): Completable {
        return registerPushNotification()
    }

    @Deprecated("Use unregisterPushNotification() instead")
    fun unregisterDeviceForPushNotification(): Completable {
        return unregisterPushNotification()
    }

    /**
     * Register device to receive push notification
     */
    fun registerPushNotification(): Completable {
        return RegisterDeviceForNotificationUseCase().execute()
    }

    /**
     * Unregister all users associated with this device to receive push notification
     */
    fun unregisterPushNotification(): Completable {
        return UnregisterAllUsersForNotificationUseCase().execute()
    }

    /**
     * The socket is disconnected immediately, while the MQTT disconnect is returned for the caller
     * to subscribe to. If either client was never created by setup, nothing is done and completion
     * is returned.
     */
    fun disconnect(): Completable {
        if (mqttClient != null && socketClient != null) {
            socketClient?.disconnect()
            return mqttClient!!.disconnect()
        }

        return Completable.complete()
    }

    fun login(userId:String, sessionHandler: SessionHandler?): AmitySessionEstablisher.Builder {

        // Token refresh is requested only when the caller supplies no handler of its own.
        val shouldRefreshToken = sessionHandler == null

        // A second login while a session is still being established is rejected with an error
        // built from the current state.
        if(getCurrentSessionState() is SessionState.Establishing) {
            throw SessionError.fromState(getCurrentSessionState())
        }
        if (sessionHandler != null) {
            // The handler reaches the renewal component only if setup has already created it;
            // before that it is not stored anywhere.
            renewalManager?.setSessionHandler(sessionHandler)
        }
        return AmitySessionEstablisher.Builder(appEventBus, sessionLifeCycleEventBus, userId, shouldRefreshToken)
    }

    fun logout(): Completable {
        // The manual-logout event is published as soon as logout is called, before the returned
        // Completable is subscribed.
        appEventBus.publish(AppEvent.ManualLogout)

        return LogoutUseCase().execute()
    }

    fun getUserId(): String {

        return ActiveUserIdGetUseCase().execute()
    }

    fun updateUser(): AmityUserUpdate.Builder {
        // The builder is bound to the user ID that is active at the moment of this call.
        return AmityUserUpdate.Builder(getUserId())
    }

    /**
     * Check permission for current user
     */
    fun hasPermission(permission: AmityPermission): AmityPermissionValidator {
        return AmityPermissionValidator(permission)
    }

    /**
     * Get current user information for currently session
     */
    fun getCurrentUser(): Flowable<AmityUser> {
        // Each call builds a new repository and returns its stream of the current user.
        return newUserRepository().getCurrentUser()
    }

    fun newUserRepository(): AmityUserRepository {
        return AmityUserRepository()
    }

    fun newFileRepository(): AmityFileRepository {
        return AmityFileRepository()
    }

    fun newReactionRepository(): AmityReactionRepository {
        return AmityReactionRepository()
    }

    /**
     * Subscribe to this event to receive ban / unban event
     */
    fun getGlobalBanEvents(): Flowable<AmityGlobalBanEvent> {
        return EkoSocket.getGlobalBanEvents()
    }

    @Deprecated("Use notifications.user() instead")
    fun notification(): AmityUserNotification {
        return AmityUserNotification()
    }

    fun notifications(): AmityNotification {
        return AmityNotification()
    }

    /**
     * Get current client configuration
     */
    fun getConfiguration(): AmityClientConfiguration {
        // A new configuration object is built on every call.
        return AmityClientConfiguration(
            StreamFunction()
        )
    }

    /**
     * Subscribe to a specific topic
     */

    fun subscription(topic: AmityTopic): AmityTopicSubscription {
        return AmityTopicSubscription(topic)
    }

    /**
     * Get the content check setting
     */
    fun getContentCheck(): Single<AmityContentCheck> {
        return GetContentCheckUseCase().execute()
    }

    fun getAmityCoreSdkVersion(): String {
        // The version string is fixed in code.
        return "6.5.0"
    }


    fun observeSessionState(): Flowable<SessionState>{
        // Emits the state changes published on the shared session-state bus.
        return sessionStateEventBus.observe()
    }

    private fun setupSessionComponents() {
        // The guard lets only the first setup build components; later calls return early as long
        // as all three stored references are set.
        if(mqttClient != null && socketClient != null && renewalManager != null)
            return

        mqttClient = AmityMqttClient(sessionLifeCycleEventBus, sessionStateEventBus)
        socketClient = EkoSocket(sessionLifeCycleEventBus, sessionStateEventBus)
        renewalManager = TokenRenewalSessionComponent(appEventBus, sessionLifeCycleEventBus, sessionStateEventBus)
        // These components are constructed with the shared buses, but no reference to them is kept
        // in this object.
        AmityHttpClient(sessionLifeCycleEventBus, sessionStateEventBus)
        DatabaseSessionComponent(sessionLifeCycleEventBus, sessionStateEventBus)
        UserSettingSessionComponent(sessionLifeCycleEventBus, sessionStateEventBus)
        TokenWatcherSessionComponent(appEventBus, sessionLifeCycleEventBus, sessionStateEventBus)
    }
}
