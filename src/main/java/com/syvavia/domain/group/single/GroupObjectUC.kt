/*
 * Synchronously fetches a group for a getter request, blocking the calling thread until the
 * repository answers.
 */
package com.syvavia.domain.group.single

import com.syvavia.Models.Group
import com.syvavia.Models.GroupDB
import com.syvavia.data.group.repository.GroupRepository
import com.syvavia.realm.GroupDBSingleGetter

import javax.inject.Inject

@Deprecated("Supports old/deprecated requests. For new features use UserCopyUC instead", level = DeprecationLevel.WARNING)
class GroupObjectUC @Inject constructor(
    private val repository: GroupRepository
) {

    fun execute(request: GroupDBSingleGetter) : GroupDB {
        // Any repository error returns Group.GROUP_NOT_FOUND instead of throwing.
        return repository.single(request).onErrorReturnItem(Group.GROUP_NOT_FOUND).blockingGet()
    }

}
