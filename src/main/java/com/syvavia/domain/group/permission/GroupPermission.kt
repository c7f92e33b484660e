package com.syvavia.domain.group.permission

/**
 * What a member may do in a group's settings; apiName is the name the group settings carry.
 */
enum class GroupPermission(val apiName: String) {
    EDIT_GROUP("editGroup"),
    LEAVE_GROUP("leaveGroup"),
    MANAGE_MEMBER("manageMember"),
    MANAGE_CLOSED_GROUP_SETTINGS("manageClosedGroupSettings")
}
