/*
 * Reacts to each socket welcome message in one of two ways: it logs the user out, or it syncs
 * local data with the network. A suspended network closes the sockets, shows a toast and logs the
 * user out. Otherwise the message is paired with the stored latest-update timestamps. Each data
 * kind is then resynced alongside saving network properties and an MQTT connect. Only after all
 * that merged work completes are the message's timestamps stored as the new baseline. Any error
 * restarts the whole chain from the welcome stream under the RxUtils backoff policy.
 */
package com.syvavia.network

import android.content.Context
import android.widget.Toast
import com.syvavia.App.AccountManagerV2
import com.syvavia.App.Eko
import com.syvavia.application.multiplenetwork.LocalNotificationNetwork
import com.syvavia.application.subscription.ApplicationSubscription
import com.syvavia.common.rx.NoAction
import com.syvavia.common.util.Completables
import com.syvavia.common.util.Date
import com.syvavia.common.util.RxUtils
import com.syvavia.core.domain.network.NetworkDisconnectionReason
import com.syvavia.core.domain.network.latestupdate.NetworkLatestUpdateGet
import com.syvavia.core.domain.network.latestupdate.NetworkLatestUpdateSave
import com.syvavia.core.domain.network.mqtt.NetworkMQTTConnect
import com.syvavia.core.domain.privacy.settings.PrivacySettingsSync
import com.syvavia.core.domain.socket.event.SocketOnWelcomeMessage
import com.syvavia.core.model.network.NetworkOpenMessage
import com.syvavia.core.model.network.NetworkSecondaryToken
import com.syvavia.core.model.network.latestupdate.NetworkLatestUpdate
import com.syvavia.core.service.mqtt.MQTTConfiguration
import com.syvavia.domain.banner.BannerSyncUseCase
import com.syvavia.eko.R
import com.syvavia.rx.ErrorConsumer
import com.syvavia.signin.network.SwitchNetworkDomain
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * subscription() builds the whole pipeline and returns its Disposable; disposing that Disposable
 * stops welcome handling.
 */
class NetworkOnWelcomeSubscription @Inject constructor(
    private val context: Context,
    private val socketOnWelcomeMessage: SocketOnWelcomeMessage,
    private val bannerPackSync: BannerSyncUseCase,
    private val privacySettingsSync: PrivacySettingsSync,
    private val networkLatestUpdate: NetworkLatestUpdateGet,
    private val networkLatestUpdateSave: NetworkLatestUpdateSave,
    private val mqttConnect: NetworkMQTTConnect,
    private val switchNetworkDomain: SwitchNetworkDomain
) : ApplicationSubscription {


    /**
     * Subscribe to welcome
     *
     * Logout users if the network is suspended.
     */
    override fun subscription(): Disposable {
        // flatMapSingle does not wait for one message's inner work to finish before starting the
        // next, so two welcome messages can be processed at once. isSuspended is compared with
        // true, so a null value counts as not suspended. Sockets are closed with USER_LOGGED_OUT
        // before the logout.
        return socketOnWelcomeMessage.execute()
            .flatMapSingle { networkMessage ->
                if (networkMessage.network.isSuspended == true) {
                    /* Disconnect all socket connection */
                    Eko.app().domain.socketDisconnect.execute(NetworkDisconnectionReason.USER_LOGGED_OUT)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess {
                            /* Logout the user */

                            Toast.makeText(
                                context,
                                context.getString(R.string.network_suspended_message),
                                Toast.LENGTH_LONG
                            ).show()

                            // observeOn above moves this callback to the main thread, which the
                            // Toast needs. After the logout the Single.never below stops this
                            // message, so it never reaches the sync or save stages.
                            AccountManagerV2.logout()
                        }
                        .flatMap {
                            // Never succeed or error
                            Single.never<NetworkOpenMessage>()
                        }
                } else {
                    // Non-suspended messages pass through unchanged, including those whose
                    // isSuspended is null.
                    Single.just(networkMessage)
                }
            }
            .flatMapSingle { message ->
                zipWithLatestUpdate(message)
            }
            .flatMapSingle { data ->
                completableUpdate(data)
                    .andThen(Single.defer { Single.just(data) })
            }
            .flatMapCompletable { data ->
                Completable.defer { saveLatestUpdate(data) }
            }
            .retryWhen(RxUtils.defaultExponentialBackoff())
            .subscribe(NoAction(), ErrorConsumer())
    }

    /**
     * Passes an empty network list, so the MQTT connect in completableUpdate carries no extra
     * networks.
     */
    private fun mqttConnect(
        configuration: MQTTConfiguration,
        secondaryToken: NetworkSecondaryToken,
        userId: String,
        networkId: String
    ): Completable {
        return mqttConnect.execute(configuration, secondaryToken, userId, networkId, emptyList())
    }

    private fun mqttConnectWithNetworks(
        configuration: MQTTConfiguration,
        secondaryToken: NetworkSecondaryToken,
        userId: String,
        networkId: String,
        networks: List<String>
    ): CompletableSource? {
        LocalNotificationNetwork.setNetworks(networks.toMutableList())
        return mqttConnect.execute(configuration, secondaryToken, userId, networkId, networks)
    }

    /**
     * mergeArray subscribes to all nine sources at once and completes only when every one
     * completes. The first error fails the merge and skips saveLatestUpdate. The stored timestamps
     * then stay unchanged, so the retry compares against the same values.
     */
    private fun completableUpdate(m: MessageWithLatestUpdate): Completable {
        return Completable.mergeArray(
            bannerSyncCompletable(m),
            commendationTypesCompletable(m),
            privacySettingsCompletable(m),
            networkSettingsCompletable(m),
            tagTypesCompletable(m),
            stickerPacksCompletable(m),
            defaultValuesCompletable(m),
            NetworkWelcomeSync.saveNetworkProperties(m.message.network),
            mqttConnect(
                m.message.configuration.mqtt,
                m.message.configuration.secondaryToken,
                m.message.user._id,
                m.message.network._id
            )
        )
    }

    /**
     * Pairs the banner sync with a flag that is true only when the message's banner time is
     * strictly later than the stored one. For example, stored 1000 ms and message 2000 ms give
     * true, while equal values give false. Each data-kind method below follows the same pattern.
     */
    private fun bannerSyncCompletable(m: MessageWithLatestUpdate): Completable {
        return Completables.conditional(
            bannerPackSync.execute(),
            Date.millis(m.message.latestUpdate.banner)
                > Date.millis(m.latest.banner)
        )
    }

    private fun commendationTypesCompletable(m: MessageWithLatestUpdate): Completable {
        return Completables.conditional(
            NetworkWelcomeSync.commendationTypes(),
            Date.millis(m.message.latestUpdate.commendationTypes)
                    > Date.millis(m.latest.commendationTypes)
        )
    }

    /**
     * Unlike the other syncs, this one receives the message's gdpr time in millis as its argument;
     * the flag compares the gdpr timestamps the same way.
     */
    private fun privacySettingsCompletable(m: MessageWithLatestUpdate): Completable {
        return Completables.conditional(
            privacySettingsSync.execute(Date.millis(m.message.latestUpdate.gdpr)),
            Date.millis(m.message.latestUpdate.gdpr) > Date.millis(m.latest.gdpr)
        )
    }

    private fun networkSettingsCompletable(m: MessageWithLatestUpdate): Completable {
        return Completables.conditional(
            NetworkWelcomeSync.networkSettings(),
            Date.millis(m.message.latestUpdate.networkSettings)
                    > Date.millis(m.latest.networkSettings)
        )
    }

    private fun tagTypesCompletable(m: MessageWithLatestUpdate): Completable {
        return Completables.conditional(
            NetworkWelcomeSync.tagTypes(),
            Date.millis(m.message.latestUpdate.tagTypes)
                    > Date.millis(m.latest.tagTypes)
        )
    }

    private fun stickerPacksCompletable(m: MessageWithLatestUpdate): Completable {
        return Completables.conditional(
            NetworkWelcomeSync.stickerPacks(),
            Date.millis(m.message.latestUpdate.stickerPacks)
                    > Date.millis(m.latest.stickerPacks)
        )
    }

    private fun defaultValuesCompletable(m: MessageWithLatestUpdate): Completable {
        return Completables.conditional(
            NetworkWelcomeSync.defaultValues(),
            Date.millis(m.message.latestUpdate.defaultValues)
                    > Date.millis(m.latest.defaultValues)
        )
    }

    /**
     * Reads the stored timestamps; if the read fails, a newly constructed NetworkLatestUpdate is
     * compared instead, so a read error does not stop welcome handling.
     */
    private fun zipWithLatestUpdate(message: NetworkOpenMessage): Single<MessageWithLatestUpdate> {
        return networkLatestUpdate.execute()
            .onErrorReturnItem(NetworkLatestUpdate())
            .map {
                MessageWithLatestUpdate(it, message)
            }
    }

    /**
     * Reached inside Completable.defer only after completableUpdate has completed for the same
     * data, so these timestamps are stored only once every merged step for them has succeeded.
     */
    private fun saveLatestUpdate(data: MessageWithLatestUpdate): Completable {
        return networkLatestUpdateSave.execute(data.message.latestUpdate)
    }

    /**
     * Carries the stored timestamps (latest) together with the incoming message, so later stages
     * can both compare and save them.
     */
    private inner class MessageWithLatestUpdate(
        val latest: NetworkLatestUpdate,
        val message: NetworkOpenMessage
    )
}
