package com.syvavia.service.mqtt

/**
 * Reconnect was asked for before any connect gave a configuration.
 */
class MQTTMissingConfigurationException : IllegalStateException("MQTT reconnect requested before any configuration was given")
