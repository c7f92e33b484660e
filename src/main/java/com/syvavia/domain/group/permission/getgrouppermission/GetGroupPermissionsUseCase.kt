/*
 * Group permissions are derived from the group's settings by reusing GetGroupSettingsUseCase. The
 * output is LOADING followed by one RESULT_READY. The settings stream is reduced to its first
 * non-LOADING result, and that result is mapped to permissions only when the settings were found.
 * In every other case the result is still RESULT_READY, with no permissions set.
 */
package com.syvavia.domain.group.permission.getgrouppermission

import com.syvavia.Models.GroupSettingsDB
import com.syvavia.domain.UseCase
import com.syvavia.domain.group.permission.GroupPermission
import com.syvavia.domain.group.permission.permissionvalidator.AllGroupPermissionValidator
import com.syvavia.domain.group.settings.getgroupsettings.GetGroupSettingsUseCase
import com.syvavia.domain.group.settings.getgroupsettings.GetGroupSettingsUseCaseRequest
import com.syvavia.domain.group.settings.getgroupsettings.GetGroupSettingsUseCaseResult
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject

class GetGroupPermissionsUseCase @Inject constructor(
        val getGroupSettingsUseCase: GetGroupSettingsUseCase,
) : UseCase<GetGroupPermissionUseCaseRequest, GetGroupPermissionUseCaseResult> {

    enum class Status {
        LOADING,
        RESULT_READY
    }

    override fun execute(request: GetGroupPermissionUseCaseRequest): Flowable<GetGroupPermissionUseCaseResult> =
            Flowable.just(GetGroupPermissionUseCaseResult(Status.LOADING))
                    .concatWith(
                            getGroupSettings(request.groupId).map { getResult(it) }
                    )


    /**
     * The settings use case emits its own LOADING first, and that item is filtered out so it
     * cannot be mistaken for the final answer. firstOrError signals an error if the settings
     * stream completes without a non-LOADING item. Unlike the other use cases, that error is not
     * caught here, so it propagates to the subscriber.
     */
    private fun getGroupSettings(groupId: String): Single<GetGroupSettingsUseCaseResult> =
            getGroupSettingsUseCase.execute(GetGroupSettingsUseCaseRequest(groupId))
                    .filter { it.status != GetGroupSettingsUseCase.Status.LOADING }
                    .firstOrError()


    private fun getResult(groupSettingsResult: GetGroupSettingsUseCaseResult): GetGroupPermissionUseCaseResult {
        val result = GetGroupPermissionUseCaseResult(Status.RESULT_READY)
        // Any status other than FOUND_DATA leaves the permissions unset instead of setting an
        // empty list.
        if (groupSettingsResult.status == GetGroupSettingsUseCase.Status.FOUND_DATA) {
            // The non-null assertion relies on FOUND_DATA always coming with settings attached.
            // Otherwise it throws inside map and errors the stream.
            val groupSettingsDB = groupSettingsResult.groupSettingsDB!!
            result.setPermissions(getPermissions(groupSettingsDB))
        }
        return result
    }


    /**
     * A new validator is built on every call, and it keeps only the permissions granted by these
     * settings.
     */
    private fun getPermissions(groupSettingsDB: GroupSettingsDB): List<GroupPermission> =
            AllGroupPermissionValidator().getGrantedPermissions(groupSettingsDB)

}
