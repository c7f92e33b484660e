package com.syvavia.domain.group.settings.updatenotificationsettings

/**
 * The outcome of the change.
 */
class UpdateNotificationSettingsUseCaseResult(val status: UpdateNotificationSettingsUseCase.Status)
