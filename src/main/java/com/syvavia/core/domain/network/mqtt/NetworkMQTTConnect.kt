package com.syvavia.core.domain.network.mqtt

import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.core.model.network.NetworkSecondaryToken
import com.syvavia.core.service.mqtt.MQTTConfiguration
import com.syvavia.service.mqtt.MQTTAuthNetwork
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Connects the live-event channel for the user in the network; networks are the account's other
 * networks, whose suspension events are followed too.
 */
class NetworkMQTTConnect @Inject constructor(private val socketDomain: SocketDomain) {

    fun execute(
        configuration: MQTTConfiguration,
        secondaryToken: NetworkSecondaryToken,
        userId: String,
        networkId: String,
        networks: List<String>
    ): Completable =
        socketDomain.repository
            .mqttConnect(configuration, secondaryToken, userId, networkId, networks.map { MQTTAuthNetwork(it) })
            .subscribeOn(Schedulers.io())
}
