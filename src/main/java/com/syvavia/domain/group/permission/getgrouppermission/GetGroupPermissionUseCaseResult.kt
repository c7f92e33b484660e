package com.syvavia.domain.group.permission.getgrouppermission

import com.syvavia.domain.group.permission.GroupPermission

/**
 * The permissions the current user has in a group; empty until RESULT_READY, and when the group's
 * settings are unknown.
 */
class GetGroupPermissionUseCaseResult(val status: GetGroupPermissionsUseCase.Status) {

    private var granted: List<GroupPermission> = emptyList()

    val permissions: List<GroupPermission>
        get() = granted

    fun setPermissions(permissions: List<GroupPermission>) {
        granted = permissions.toList()
    }
}
