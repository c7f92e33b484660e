package com.syvavia.domain.group.settings.getgroupsettings

/**
 * The group whose settings are read.
 */
class GetGroupSettingsUseCaseRequest(val groupId: String)
