package com.elvivik.socialcloud.sdk.api.core.events

import com.elvivik.socialcloud.sdk.infra.mqtt.AmityMqttClient
import com.elvivik.socialcloud.sdk.model.core.events.AmityTopic
import io.reactivex.rxjava3.core.Completable

/**
 * The real-time events of one topic (a channel, message, community, post, ...): while subscribed,
 * the server's changes of it reach the SDK's store over MQTT and so every live object of it.
 */
class AmityTopicSubscription(private val topic: AmityTopic) {

    fun subscribeTopic(): Completable = AmityMqttClient.subscribe(topic)

    fun unsubscribeTopic(): Completable = AmityMqttClient.unsubscribe(topic)
}
