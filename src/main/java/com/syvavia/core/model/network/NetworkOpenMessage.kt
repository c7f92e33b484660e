package com.syvavia.core.model.network

import com.syvavia.core.model.network.latestupdate.NetworkLatestUpdate
import com.syvavia.core.model.network.properties.NetworkProperties
import com.syvavia.core.service.mqtt.MQTTConfiguration

/**
 * The "data" of the socket's welcome message: the network, the signed-in user, the live-event
 * configuration and when each data set last changed.
 */
class NetworkOpenMessage {
    var network: NetworkProperties = NetworkProperties()
    var user: User = User()
    var configuration: Configuration = Configuration()
    var latestUpdate: NetworkLatestUpdate = NetworkLatestUpdate()
    var networks: List<String>? = null

    class User {
        var _id: String = ""
        var username: String? = ""
    }

    class Configuration {
        var mqtt: MQTTConfiguration = MQTTConfiguration()
        var secondaryToken: NetworkSecondaryToken = NetworkSecondaryToken()
    }
}
