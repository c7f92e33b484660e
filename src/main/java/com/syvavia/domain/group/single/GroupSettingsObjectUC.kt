/*
 * Synchronously fetches a group's settings record for a getter request, blocking the calling
 * thread until the repository answers.
 */
package com.syvavia.domain.group.single

import com.syvavia.Models.Group
import com.syvavia.Models.GroupSettingsDB
import com.syvavia.data.group.repository.GroupRepository
import com.syvavia.realm.GroupSettingsDBSingleGetter

import javax.inject.Inject

@Deprecated("Supports old/deprecated requests. For new features use UserCopyUC instead", level = DeprecationLevel.WARNING)
class GroupSettingsObjectUC @Inject constructor(
    private val repository: GroupRepository
) {

    fun execute(request: GroupSettingsDBSingleGetter) : GroupSettingsDB {
        // Any repository error returns Group.GROUP_SETTINGS_NOT_FOUND instead of throwing.
        return repository.single(request).onErrorReturnItem(Group.GROUP_SETTINGS_NOT_FOUND).blockingGet()
    }

}
