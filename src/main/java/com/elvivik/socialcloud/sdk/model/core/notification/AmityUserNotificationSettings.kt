package com.elvivik.socialcloud.sdk.model.core.notification

/** The user's push settings: all pushes on or off, and which modules are on. */
data class AmityUserNotificationSettings(
    val isEnabled: Boolean,
    val modules: Map<AmityUserNotificationModule, Boolean>
)
