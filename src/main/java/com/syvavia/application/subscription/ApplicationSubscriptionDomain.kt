package com.syvavia.application.subscription

import com.syvavia.core.domain.account.AccountForcedLogout
import com.syvavia.core.domain.account.AccountOnLogout
import com.syvavia.core.domain.auth.AuthRegionActive
import com.syvavia.core.domain.auth.token.AuthTokenOnChanged
import com.syvavia.core.domain.external.invitation.ExternalInvitationOnLiveEvent
import com.syvavia.core.domain.network.latestupdate.NetworkLatestUpdateGet
import com.syvavia.core.domain.network.latestupdate.NetworkLatestUpdateSave
import com.syvavia.core.domain.network.mqtt.NetworkMQTTConnect
import com.syvavia.core.domain.network.mqtt.NetworkMQTTDisconnect
import com.syvavia.core.domain.network.mqtt.NetworkMQTTOnMessage
import com.syvavia.core.domain.network.mqtt.NetworkMQTTStateOnChanged
import com.syvavia.core.domain.privacy.settings.PrivacySettingsOnOpenMessage
import com.syvavia.core.domain.privacy.settings.PrivacySettingsSync
import com.syvavia.core.domain.push.PushTokenRegister
import com.syvavia.core.domain.socket.event.SocketOnClosed
import com.syvavia.core.domain.socket.event.SocketOnConnecting
import com.syvavia.core.domain.socket.event.SocketOnLiveEvent
import com.syvavia.core.domain.socket.event.SocketOnOpenMessage
import com.syvavia.core.domain.socket.event.SocketOnOpened
import com.syvavia.core.domain.socket.event.SocketOnStateChanged
import com.syvavia.core.domain.socket.event.SocketOnWelcomeMessage
import com.syvavia.domain.banner.BannerSyncUseCase
import com.syvavia.signin.network.SwitchNetworkDomain
import javax.inject.Inject

/**
 * The use cases behind the app-wide event subscriptions (ApplicationSubscriptionProvider).
 */
class ApplicationSubscriptionDomain @Inject constructor(
    val accountOnLogout: AccountOnLogout,
    val accountForcedLogout: AccountForcedLogout,
    val authToken: AuthTokenOnChanged,
    val authRegion: AuthRegionActive,
    val socketOnOpenMessage: SocketOnOpenMessage,
    val socketOnStateChanged: SocketOnStateChanged,
    val socketOnConnecting: SocketOnConnecting,
    val socketOnClosed: SocketOnClosed,
    val socketOnOpened: SocketOnOpened,
    val socketOnLiveEvent: SocketOnLiveEvent,
    val socketOnWelcomeMessage: SocketOnWelcomeMessage,
    val mqttConnect: NetworkMQTTConnect,
    val mqttDisconnect: NetworkMQTTDisconnect,
    val mqttOnMessage: NetworkMQTTOnMessage,
    val mqttOnStateChanged: NetworkMQTTStateOnChanged,
    val pushTokenRegister: PushTokenRegister,
    val privacySettingsOnOpenMessage: PrivacySettingsOnOpenMessage,
    val privacySettingsSync: PrivacySettingsSync,
    val externalInvitationOnLiveEvent: ExternalInvitationOnLiveEvent,
    val networkLatestUpdate: NetworkLatestUpdateGet,
    val networkLatestUpdateSave: NetworkLatestUpdateSave,
    val bannerSyncUseCase: BannerSyncUseCase,
    val switchNetworkDomain: SwitchNetworkDomain
)
