/*
 * Assembles the app's global event subscriptions from one ApplicationSubscriptionDomain holder and
 * the Context. consumers builds one ApplicationSubscription per event source, passing each the
 * domain fields it reacts to or acts on; the welcome-message handler, for instance, also receives
 * banner, privacy, latest-update, MQTT-connect and network-switch use cases. provide then drops
 * every entry whose enabled() is false and calls subscription() on the rest, yielding the RxJava
 * Disposables a caller can later dispose.
 */
package com.syvavia.application.subscription

import android.content.Context

import com.syvavia.enqueue.EnqueueOnMessageSubscription
import com.syvavia.external.ExternalInvitationOnLiveSubscription
import com.syvavia.network.AccountOnForceLogoutSubscription
import com.syvavia.network.AccountOnLogoutSubscription
import com.syvavia.network.AuthTokenOnChangedSubscription
import com.syvavia.network.NetworkMQTTOnMessageSubscription
import com.syvavia.network.NetworkMQTTOnStateChangedSubscription
import com.syvavia.network.NetworkOnConnectedSubscription
import com.syvavia.network.NetworkOnConnectingSubscription
import com.syvavia.network.NetworkOnDisconnectedSubscription
import com.syvavia.network.NetworkOnLiveEvent
import com.syvavia.network.NetworkOnOpenMessageSubscription
import com.syvavia.network.NetworkOnStateChangedSubscription
import com.syvavia.network.NetworkOnWelcomeSubscription
import com.syvavia.privacy.PrivacySettingsOnChangedSubscription

import io.reactivex.disposables.Disposable

object ApplicationSubscriptionProvider {

  /**
   * The result keeps the order of the consumers array, minus disabled entries. For example, if
   * only the first and last entries are enabled, the array holds two Disposables: account logout
   * first, forced logout second. subscription() is never called for a disabled entry.
   */
  fun provide(
    context: Context,
    domain: ApplicationSubscriptionDomain
  ): Array<Disposable> = consumers(context, domain)
      .filter { it.enabled() }
      .map { it.subscription() }
      .toTypedArray()

  /**
   * domain.socketOnLiveEvent is passed to two consumers, NetworkOnLiveEvent and
   * EnqueueOnMessageSubscription, and the Context goes only to the open-message, welcome and
   * forced-logout handlers.
   */
  private fun consumers(
    context: Context,
    domain: ApplicationSubscriptionDomain
  ) = arrayOf<ApplicationSubscription>(
      AccountOnLogoutSubscription(domain.accountOnLogout),
      AuthTokenOnChangedSubscription(domain.authToken, domain.authRegion),
      NetworkOnOpenMessageSubscription(domain.socketOnOpenMessage, context),
      NetworkOnStateChangedSubscription(domain.socketOnStateChanged),
      NetworkOnConnectingSubscription(domain.socketOnConnecting),
      NetworkOnDisconnectedSubscription(domain.socketOnClosed, domain.mqttDisconnect),
      NetworkOnConnectedSubscription(domain.socketOnOpened, domain.pushTokenRegister),
      NetworkOnLiveEvent(domain.socketOnLiveEvent),
      PrivacySettingsOnChangedSubscription(domain.privacySettingsOnOpenMessage),
      ExternalInvitationOnLiveSubscription(domain.externalInvitationOnLiveEvent),
      NetworkMQTTOnMessageSubscription(domain.mqttOnMessage),
      NetworkMQTTOnStateChangedSubscription(domain.mqttOnStateChanged),
      NetworkOnWelcomeSubscription(
          context,
          domain.socketOnWelcomeMessage,
          domain.bannerSyncUseCase,
          domain.privacySettingsSync,
          domain.networkLatestUpdate,
          domain.networkLatestUpdateSave,
          domain.mqttConnect,
          domain.switchNetworkDomain
      ),
      EnqueueOnMessageSubscription(domain.socketOnLiveEvent),
      AccountOnForceLogoutSubscription(context, domain.accountForcedLogout)
  )
}
