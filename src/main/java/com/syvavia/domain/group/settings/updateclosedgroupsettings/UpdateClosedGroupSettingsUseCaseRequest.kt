package com.syvavia.domain.group.settings.updateclosedgroupsettings

/**
 * Whether the group becomes open (members manage it) or closed.
 */
class UpdateClosedGroupSettingsUseCaseRequest(val groupId: String, val markGroupAsOpen: Boolean)
