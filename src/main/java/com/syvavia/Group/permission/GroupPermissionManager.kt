package com.syvavia.Group.permission

import com.syvavia.data.group.datastore.local.GroupLocalDataStoreImpl
import com.syvavia.data.group.datastore.remote.GroupRemoteDataStoreImpl
import com.syvavia.data.group.repository.GroupRepositoryImpl
import com.syvavia.domain.group.permission.GroupPermission
import com.syvavia.domain.group.permission.getgrouppermission.GetGroupPermissionUseCaseRequest
import com.syvavia.domain.group.permission.getgrouppermission.GetGroupPermissionsUseCase
import com.syvavia.domain.group.settings.getgroupsettings.GetGroupSettingsUseCase

import hu.akarnokd.rxjava.interop.RxJavaInterop

/**
 * What the signed-in user may do in a group, from the group's stored settings.
 */
object GroupPermissionManager {

    /** The permissions of the user in group [groupId], read once. */
    @JvmStatic
    fun checkSingle(groupId: String): Check = Check(groupId)

    class Check internal constructor(private val groupId: String) {

        private fun permissions(): io.reactivex.Single<List<GroupPermission>> {
            val repository = GroupRepositoryImpl(GroupLocalDataStoreImpl(), GroupRemoteDataStoreImpl())
            return GetGroupPermissionsUseCase(GetGroupSettingsUseCase(repository))
                .execute(GetGroupPermissionUseCaseRequest(groupId))
                .filter { it.status == GetGroupPermissionsUseCase.Status.RESULT_READY }
                .map { it.permissions }
                .first(emptyList())
        }

        /** Emits once whether the user may leave the group. */
        fun canLeaveGroup(): rx.Observable<Boolean> = has(GroupPermission.LEAVE_GROUP)

        fun has(permission: GroupPermission): rx.Observable<Boolean> =
            RxJavaInterop.toV1Observable(permissions().map { it.contains(permission) }.toFlowable())
    }
}
