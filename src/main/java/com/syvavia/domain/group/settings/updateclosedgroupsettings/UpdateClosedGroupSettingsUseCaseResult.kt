package com.syvavia.domain.group.settings.updateclosedgroupsettings

/**
 * The outcome of the change.
 */
class UpdateClosedGroupSettingsUseCaseResult(val status: UpdateClosedGroupSettingsUseCase.Status)
