package com.syvavia.push

/**
 * The raw payload of a push: one from the chat SDK (built from its title, body and channelId) or
 * one of the app server.
 */
sealed class PushNotificationContent {

    class AmityChatSDKPushNotification(val content: String) : PushNotificationContent()

    class EkoPushNotification(val content: String) : PushNotificationContent()
}
