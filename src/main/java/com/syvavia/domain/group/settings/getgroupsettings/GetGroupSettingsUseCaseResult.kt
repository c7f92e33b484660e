package com.syvavia.domain.group.settings.getgroupsettings

import com.syvavia.Models.GroupSettingsDB

/**
 * A step of reading a group's settings.
 */
class GetGroupSettingsUseCaseResult(val status: GetGroupSettingsUseCase.Status) {
    /** the settings, on FOUND_DATA */
    var groupSettingsDB: GroupSettingsDB? = null
}
