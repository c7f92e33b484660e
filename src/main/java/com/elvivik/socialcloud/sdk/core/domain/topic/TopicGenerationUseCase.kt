package com.elvivik.socialcloud.sdk.core.domain.topic

/**
 * Base of the use cases that make the MQTT topic of a subscription (AmityTopic) from the object's
 * path on the server: "<networkId>/<kind>/<id>/...".
 */
abstract class TopicGenerationUseCase
