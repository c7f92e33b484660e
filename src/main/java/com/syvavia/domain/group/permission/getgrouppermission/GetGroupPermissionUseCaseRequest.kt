package com.syvavia.domain.group.permission.getgrouppermission

/**
 * The group whose permissions of the current user are read.
 */
class GetGroupPermissionUseCaseRequest(val groupId: String)
