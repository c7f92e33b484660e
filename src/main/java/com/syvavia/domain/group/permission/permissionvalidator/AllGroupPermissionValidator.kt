package com.syvavia.domain.group.permission.permissionvalidator

import com.syvavia.Models.GroupSettingsDB
import com.syvavia.domain.group.permission.GroupPermission

/**
 * The permissions a group's settings grant the current user: those listed in its permissions.
 */
class AllGroupPermissionValidator {

    fun getGrantedPermissions(groupSettingsDB: GroupSettingsDB): List<GroupPermission> {
        val granted = groupSettingsDB.permissions.toSet()
        return GroupPermission.values().filter { granted.contains(it.apiName) }
    }
}
