package com.syvavia.domain.group.settings.updatenotificationsettings

/**
 * The group and its new notification level.
 */
class UpdateNotificationSettingsUseCaseRequest(val groupId: String, val level: String)
